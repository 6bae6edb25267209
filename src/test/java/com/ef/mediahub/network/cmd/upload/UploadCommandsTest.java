/*
 * Builds the upload pipeline's requests without sending them. PrepareMetaDataCommand runs through
 * ServiceRunner and reports a MediaCredential, while MediaUploadCredentialCommand,
 * UploadMediaCommand and CommitBatchMediaUploadCommand each turn their input into an OkHttp
 * Request that getRequest returns for inspection, with bodies read back by writing them into an
 * okio Buffer. Only the refused-credential test reaches a BackendStub server. All tests share one
 * receiver, which keeps the last success bundle at index 0 and the last failure at index 1.
 */
package com.ef.mediahub.network.cmd.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.ef.mediahub.convertors.MediaItemToFileParamsConverter;
import com.ef.mediahub.convertors.network.JsonToMediaCredsResponseConverter;
import com.ef.mediahub.convertors.network.MediaCredentialToUploadConverter;
import com.ef.mediahub.host.BackendStub;
import com.ef.mediahub.host.ServiceRunner;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.model.FileParams;
import com.ef.mediahub.model.MediaCredential;
import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.model.MediaUpload;
import com.ef.mediahub.model.UploadInfo;
import com.ef.mediahub.model.UploadMedia;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.network.AppResultReceiver;
import com.ef.mediahub.network.Params;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import okhttp3.Request;
import okio.Buffer;

/**
 * The requests the upload pipeline's commands send, and what a failed one reports.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadCommandsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Resolved against the working directory; its hash, width 64 and height 48 are what the
     * metadata checks expect.
     */
    private final File photo = new File("stubs/data/media/photo-blue.jpg").getAbsoluteFile();
    /**
     * Index 0 holds the last success bundle and index 1 the last failure; progress reports are
     * dropped.
     */
    private final Bundle[] reported = new Bundle[2];
    private final AppResultReceiver receiver = new AppResultReceiver(new Handler(Looper.getMainLooper()),
            new AppResultReceiver.CommandListener() {
                @Override
                public void onCommandSuccess(Bundle result) {
                    reported[0] = result;
                }

                @Override
                public void onCommandFailed(Bundle result) {
                    reported[1] = result;
                }

                @Override
                public void onCommandProgress(Bundle result) {
                }
            });

    @Before
    public void mountStorage() {
        // File hashes are taken only while the device's storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void credentialRequestCarriesTheTokenTheGroupOrLifeClubTheStudentsAndBothFiles() throws Exception {
        // Two student ids, so the order of StudentIds can be checked.
        UploadMedia item = photo("5001", "5002");

        // Activity tag "1" puts the id 101 under GroupId; the call with "2" further down moves it
        // to LifeClubId.
        JSONObject group = body(credentialRequest(item, metadata("1")));
        assertEquals("101", group.getString("GroupId"));
        assertFalse(group.has("LifeClubId"));
        assertEquals("1", group.getString("ActivityType"));
        assertEquals("MediaHub Android 4.0.0", group.getString("UploadMethod"));
        assertEquals(Arrays.asList("5001", "5002"), Arrays.asList(group.getJSONArray("StudentIds").getString(0),
                group.getJSONArray("StudentIds").getString(1)));
        JSONObject content = group.getJSONObject("MetaData");
        assertEquals("photo-blue.jpg", content.getString("FileName"));
        assertEquals("image/jpeg", content.getString("Mime"));
        // The file hash is the Base64 of the MD5 of the whole file, the same form the md5 helper
        // computes.
        assertEquals(md5(photo), content.getString("Hash"));
        assertEquals("64", content.getString("Width"));
        assertEquals("48", content.getString("Height"));
        // The thumbnail gets its own metadata and hash; here its URI points at the same photo.
        assertNotNull(group.getJSONObject("ThumbnailMetaData").getString("Hash"));

        // A life club's id goes under its own key.
        JSONObject lifeClub = body(credentialRequest(item, metadata("2")));
        assertEquals("101", lifeClub.getString("LifeClubId"));
        assertFalse(lifeClub.has("GroupId"));
    }

    @Test
    public void uploadPutsTheFileToItsPreSignedUrlWithItsTypeAndBase64Md5() throws Exception {
        // Shaped like the server's credential answer: a media id plus one upload URL block for the
        // file and one for its thumbnail.
        JSONObject credentials = new JSONObject().put("MediaId", 9)
                .put("UploadUrlInfo", url("media/9.jpg")).put("ThumbnailUploadUrlInfo", url("media/9_thumb.jpg"));
        MediaItem item = photo("5001").getMediaItem();
        // The converted pair is handed to the credential converter, whose first upload is the main
        // file's, as the media/9.jpg URL below shows.
        Pair<FileParams, FileParams> files = new MediaItemToFileParamsConverter().convert(item);
        UploadInfo content = new MediaCredentialToUploadConverter(files)
                .convert(new JsonToMediaCredsResponseConverter().convert(credentials)).first;

        // getRequest takes the URL as an argument; passing the upload's own pre-signed URL makes
        // the request match what the command would send.
        Request request = new UploadMediaCommand(content).getRequest(content.getUrl());

        assertEquals("PUT", request.method());
        // The pre-signed URL is used whole, signature query included.
        assertEquals("http://stub/storage/media/9.jpg?X-Amz-Signature=s", request.url().toString());
        assertEquals("image/jpeg", request.header("Content-Type"));
        // The same Base64 MD5 that went into the credential metadata goes in this header.
        assertEquals(md5(photo), request.header("x-amz-meta-md5hash"));
        Buffer sent = new Buffer();
        request.body().writeTo(sent);
        // The body is the raw file bytes, unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), sent.readByteArray());
    }

    @Test
    public void batchConfirmationPutsEveryUploadWithBothStoredKeys() throws Exception {
        MediaUpload first = upload("9"), second = upload("10");

        Request request = new CommitBatchMediaUploadCommand(Arrays.asList(first, second), "token").getRequest("http://stub/batch");

        assertEquals("PUT", request.method());
        assertEquals("token", request.header("X-BA-TOKEN"));
        Buffer sent = new Buffer();
        request.body().writeTo(sent);
        JSONArray items = new JSONArray(sent.readUtf8());
        assertEquals(2, items.length());
        // The array keeps the input order, so the second upload is at index 1.
        assertEquals("10", items.getJSONObject(1).getString("MediaId"));
        assertEquals("media/10.jpg", items.getJSONObject(1).getString("AmazonId"));
        assertEquals("media/10_thumb.jpg", items.getJSONObject(1).getString("ThumbnailAmazonId"));
    }

    @Test
    public void aRefusedCredentialRequestReportsFailWithTheHttpCode() throws Exception {
        // The only test that needs the server; stopping it in finally keeps it from outliving a
        // failed run.
        BackendStub stub = BackendStub.start();
        try {
            MediaCredential credential = new MediaCredential();
            credential.setGroupId("101");
            // A token the stand-in never issued.
            new MediaUploadCredentialCommand(credential, photo("5001"), "not-a-session").start(app, receiver);
            new ServiceRunner().run();
        } finally {
            stub.stop();
        }

        // The success slot stays empty because the credential command failed.
        assertEquals(null, reported[0]);
        assertEquals(CommandStatus.FAIL, reported[1].getSerializable(Params.CommandMessage.EXTRA_STATUS));
        // The HTTP status of the refused request is passed on in the failure bundle.
        assertEquals(400, reported[1].getInt(Params.CommandMessage.EXTRA_STATUS_CODE));
        assertEquals(63, reported[1].getInt(Params.CommandMessage.EXTRA_CMD));
        // A failed credential request puts no message in the bundle, so a caller cannot read a
        // credential from it.
        assertFalse(reported[1].containsKey(Params.CommandMessage.EXTRA_MESSAGE));
    }

    /**
     * The credential request for item, built from what PrepareMetaDataCommand reports for it.
     */
    private Request credentialRequest(UploadMedia item, MediaItemMetadata metadata) {
        // Metadata preparation runs on the service; its success lands in reported[0], carrying the
        // MediaCredential under EXTRA_MESSAGE.
        new PrepareMetaDataCommand(item, metadata).start(app, receiver);
        new ServiceRunner().run();
        MediaCredential credential = reported[0].getParcelable(Params.CommandMessage.EXTRA_MESSAGE);
        Request request = new MediaUploadCredentialCommand(credential, item, "token").getRequest("http://stub/credentials");
        assertEquals("POST", request.method());
        assertEquals("token", request.header("X-BA-TOKEN"));
        return request;
    }

    /**
     * Content and thumbnail both point at the same photo, so every hash and size check can be
     * worked out from one file.
     */
    private UploadMedia photo(String... students) {
        MediaItem item = new MediaItem();
        item.setId(1);
        item.setContentUri(photo.getPath());
        item.setThumbnailUri(photo.getPath());
        item.setMimeType("image/jpeg");
        UploadMedia upload = new UploadMedia();
        upload.setMediaItem(item);
        upload.setStudents(Arrays.asList(students));
        return upload;
    }

    /**
     * Only the group id and activity tag are set; the tag decides which key the id is sent under.
     */
    private static MediaItemMetadata metadata(String activity) {
        MediaItemMetadata metadata = new MediaItemMetadata();
        metadata.setGroupId("101");
        metadata.setActivityTagId(activity);
        return metadata;
    }

    /**
     * Builds one upload URL block whose pre-signed URL is derived from the key, so the expected
     * URL can be written from the key alone.
     */
    private static JSONObject url(String key) throws Exception {
        return new JSONObject().put("AmazonId", key).put("Expires", "2030-01-01T00:00:00Z")
                .put("PreSignedURL", "http://stub/storage/" + key + "?X-Amz-Signature=s");
    }

    /**
     * Both stored keys are derived from the id, so the expected values can be written from it.
     */
    private static MediaUpload upload(String id) {
        MediaUpload upload = new MediaUpload();
        upload.setMediaOriginId("1");
        upload.setMediaId(id);
        upload.setAmazonId("media/" + id + ".jpg");
        upload.setThumbnailAmazonId("media/" + id + "_thumb.jpg");
        return upload;
    }

    private static JSONObject body(Request request) throws Exception {
        Buffer sent = new Buffer();
        request.body().writeTo(sent);
        return new JSONObject(sent.readUtf8());
    }

    /**
     * Base64, not hex, of the MD5 digest over the whole file, matching the form the requests
     * carry.
     */
    private static String md5(File file) throws Exception {
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath())));
    }
}
