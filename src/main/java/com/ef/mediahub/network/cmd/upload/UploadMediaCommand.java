/*
 * Uploads one file to the URL carried in its UploadInfo with a PUT whose streamed body reports
 * progress back to this command. Each report goes to the attached ResultReceiver as an IN_PROGRESS
 * bundle with a percentage. A successful response leaves SUCCESS as the final status. Only the
 * UploadInfo goes into a parcel.
 */
package com.ef.mediahub.network.cmd.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.ef.mediahub.Log;
import com.ef.mediahub.entities.RequestBody;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.model.UploadInfo;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.network.cmd.api.ApiCommand;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;

public class UploadMediaCommand extends ApiCommand implements RequestBody.ProgressListener {

    public static final Parcelable.Creator<UploadMediaCommand> CREATOR = new Parcelable.Creator<UploadMediaCommand>() {
        @Override
        public UploadMediaCommand createFromParcel(Parcel source) {
            return new UploadMediaCommand(source.readParcelable(UploadInfo.class.getClassLoader()));
        }

        @Override
        public UploadMediaCommand[] newArray(int size) {
            return new UploadMediaCommand[size];
        }
    };

    private final UploadInfo awsUploadInfo;

    public UploadMediaCommand(UploadInfo uploadInfo) {
        this.awsUploadInfo = uploadInfo;
        isNotify = true;
        result.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_AWS_START);
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    @Override
    protected String buildUri(Context context) {
        Log.d("Mediahub", "UploadAmazonCommand: " + awsUploadInfo.toString());
        // The URL is used as given; unlike the API commands, no regional host is chosen.
        final Uri.Builder uriBuilder = Uri.parse(awsUploadInfo.getUrl()).buildUpon();
        return uriBuilder.build().toString();
    }

    @Override
    protected Request getRequest(String uri) {

        // The MIME type of the origin file sets both the body type and the Content-type header
        // below.
        MediaType mediaType = MediaType.parse(awsUploadInfo.getOriginFile().getMimeType());
        File file = awsUploadInfo.getOriginFile().getFile();
        RequestBody rb = new RequestBody(mediaType, file);
        // Registers this command as the body's listener, so it receives onTransferred calls as
        // bytes are written.
        rb.setProgressListener(this);
        Log.d("UPLOAD", "Upload hash: " + awsUploadInfo.getxAmzMetaMd5hash());
        Request.Builder builder = new Request.Builder()
                .url(uri)
                .put(rb);
        builder.header("Content-type", mediaType.toString());
        // Sends the hash from UploadInfo as x-amz-meta-md5hash metadata alongside the file.
        builder.addHeader("x-amz-meta-md5hash", awsUploadInfo.getxAmzMetaMd5hash());
        return builder.build();
    }

    @Override
    protected void processSuccessfulRequest(String response) throws IOException {
        Log.d("Mediahub", "UploadAmazonCommand: is success");
        // Progress reports go out in Bundles of their own, so result still holds SUCCESS; it is
        // set again here as the final status.
        result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
    }

    @Override
    public void onTransferred(long sent, long size) {
        Log.d("Mediahub", String.format("Transferred 1$%s, Total size 2$%s", sent, size));

        // The cast to double avoids integer division, which would give 0 until the end. For
        // example, 512 of 2048 bytes gives 25.0, sent as 25.
        Double percent = (sent / (double) size) * 100;
        Log.d("Mediahub", "Percent: " + percent.toString());

        // Progress is sent only when a receiver is attached, always with result code 0. Each
        // report is a copy of result, as a receiver may read it after the final status is set.
        if (resultReceiver != null) {
            Bundle progress = new Bundle(result);
            progress.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.IN_PROGRESS);
            progress.putInt(Params.CommandMessage.EXTRA_PROGRESS_CODE, percent.intValue());
            resultReceiver.send(0, progress);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The creator reads back this single Parcelable.
        dest.writeParcelable(this.awsUploadInfo, flags);
    }

}
