package app.reader.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The read-aloud engine's service interface (AIDL style), bound by action
 * com.solbeno.tts.openTtsPlusService. The engine reports each finished text by the
 * com.shengcai.hashmisc broadcast (extra "hashmisc" = action_code_tts_finished).
 * Voice "0" is female, "1" male; the volume runs 0 to 9.
 */
public interface ITtsService extends IInterface {
    void startSpeaking(String text) throws RemoteException;

    void stopSpeaking() throws RemoteException;

    void pauseSpeaking() throws RemoteException;

    void resumeSpeaking() throws RemoteException;

    boolean isSpeaking() throws RemoteException;

    boolean isPaused() throws RemoteException;

    String getVoice() throws RemoteException;

    void setVoice(String voice) throws RemoteException;

    String getVolume() throws RemoteException;

    void setVolume(int volume) throws RemoteException;

    /** The service side: a Binder that is the interface itself. */
    abstract class ServiceStub extends Binder implements ITtsService {
        public static final String DESCRIPTOR = "app.reader.service.ITtsService";

        public ServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service's binder as the interface, or null if it is not one. */
        public static ITtsService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITtsService) {
                return (ITtsService) iin;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
