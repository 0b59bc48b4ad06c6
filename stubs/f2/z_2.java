// Stand-in for Play Billing's service connection: not the real library; written for this project
// from its callers. The stand-in binds to no store service, so nothing ever connects through it.
package f2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class z_2 implements ServiceConnection {
    /** Lock for b and c. */
    public final Object a = new Object();
    /** Set once the client has ended the connection. */
    public boolean b;
    /** Listener of the connection's state. */
    public e c;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
