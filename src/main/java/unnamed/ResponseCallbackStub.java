package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder end of a response callback: transaction 1 carries an AdResponseData (after a non-zero
 * int; zero means null), which is handed to onAdResponse.
 */
public abstract class ResponseCallbackStub extends Binder implements AdResponseListener {
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != IBinder.FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }

        this.onAdResponse(data.readInt() != 0 ? AdResponseData.CREATOR.createFromParcel(data) : null);
        if (reply != null) {
            reply.writeNoException();
        }

        return true;
    }
}
