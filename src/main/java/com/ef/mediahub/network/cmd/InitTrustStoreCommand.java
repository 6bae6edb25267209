/*
 * Loads a password-protected BKS keystore from a raw resource, wraps it in NewCustomTrustManager,
 * and sends that manager to the ResultReceiver as a Serializable under EXTRA_MESSAGE. No state is
 * written to a Parcel, so CREATOR returns a fresh instance. The manager is also kept on the
 * instance for getTrustManager, but only on the object whose execute ran.
 */
package com.ef.mediahub.network.cmd;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.network.Command;
import com.ef.mediahub.network.NewCustomTrustManager;
import com.ef.mediahub.network.Params;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class InitTrustStoreCommand extends Command {

    private static final int KEY_STORE = R.raw.ef10;
    private static final String TYPE_KEYSTORE = "BKS";
    /**
     * Null until execute loads the keystore, and it stays null if loading throws.
     */
    private NewCustomTrustManager trustManager;


    public InitTrustStoreCommand() {
        this.isNotify = true;

        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_PREPARE_TRUSTSTORE);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<InitTrustStoreCommand> CREATOR = new Parcelable.Creator<InitTrustStoreCommand>() {
        @Override
        public InitTrustStoreCommand createFromParcel(Parcel source) {
            return new InitTrustStoreCommand();
        }

        @Override
        public InitTrustStoreCommand[] newArray(int size) {
            return new InitTrustStoreCommand[size];
        }
    };

    @Override
    public void execute(Context context, ResultReceiver receiver) {
        Log.d("NO_ITEMS", "InitTrustStoreCommand");
        super.execute(context, receiver);
        // The password comes from a string resource, so that resource and the keystore file have
        // to change together.
        String pass = context.getResources().getString(R.string.certificate_pass);
        InputStream in = null;
        try {
            KeyStore trustStore = KeyStore.getInstance(TYPE_KEYSTORE);
            in = context.getResources().openRawResource(KEY_STORE);
            // A wrong password or a damaged file makes load throw IOException, which the catch
            // below logs.
            trustStore.load(in, pass.toCharArray());
            trustManager = new NewCustomTrustManager(trustStore);

        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException e) {
            Log.e("Mediahub", "Failed to obtain certificate", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("Mediahub", "Failed to close the stream", e);
                }
            }
        }
        Log.d("NO_ITEMS", "InitTrustStoreCommand: notify");
        // Runs after the try block on every path, so when loading failed the receiver still gets
        // SUCCESS, with a null EXTRA_MESSAGE.
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
        result.putSerializable(Params.CommandMessage.EXTRA_MESSAGE, trustManager);
        notifyListeners(receiver);
    }

    /**
     * Returns null before execute runs or after a failed load, and also on a copy rebuilt from a
     * Parcel.
     */
    public NewCustomTrustManager getTrustManager() {
        Log.d("NO_ITEMS", "getTrustManager");
        return trustManager;
    }

}
