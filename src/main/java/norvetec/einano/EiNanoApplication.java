package norvetec.einano;

import android.app.Application;

/**
 * The application.
 */
public class EiNanoApplication extends Application {
}
