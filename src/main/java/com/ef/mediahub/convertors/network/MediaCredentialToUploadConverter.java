/*
 * Combines a MediaCredentialsResponse with local file parameters to give a pair of UploadInfo, the
 * first for the main file and the second for its thumbnail. The private overload builds each half
 * on its own, so an invalid thumbnail slot leaves the main upload intact.
 */
package com.ef.mediahub.convertors.network;

import android.util.Pair;
import android.webkit.MimeTypeMap;

import com.ef.mediahub.Log;
import com.ef.mediahub.convertors.FileToHashConverter;
import com.ef.mediahub.convertors.IConverter;
import com.ef.mediahub.model.FileParams;
import com.ef.mediahub.model.MediaCredentialsResponse;
import com.ef.mediahub.model.UploadInfo;
import com.ef.mediahub.model.UploadUrlInfo;
import com.ef.mediahub.utils.FileManager;

public class MediaCredentialToUploadConverter implements IConverter<MediaCredentialsResponse, Pair<UploadInfo, UploadInfo>> {

    /**
     * The first member pairs with getUploadUrlInfo and the second with getThumbnailUploadUrlInfo.
     * The pair itself must be non-null, because convert reads both members without a check.
     */
    private final Pair<FileParams, FileParams> originParams;

    public MediaCredentialToUploadConverter(Pair<FileParams, FileParams> originParams) {
        this.originParams = originParams;
    }

    @Override
    public Pair<UploadInfo, UploadInfo> convert(MediaCredentialsResponse from) {
        if (from == null) {
            return new Pair<>(new UploadInfo(), new UploadInfo());
        }

        Log.d("Mediahub", "MediaCredentialsResponse convert: " + from.toString());

        UploadInfo uploadInfo = convert(from.getUploadUrlInfo(), originParams.first);
        UploadInfo thumbnailInfo = convert(from.getThumbnailUploadUrlInfo(), originParams.second);

        return new Pair<>(uploadInfo, thumbnailInfo);
    }

    private UploadInfo convert(UploadUrlInfo uploadUrlInfo, FileParams fileParams) {
        // A missing or invalid slot or file yields an empty UploadInfo instead of null.
        if (uploadUrlInfo == null
                || !uploadUrlInfo.isValid()
                || fileParams == null
                || !fileParams.isValid()) {
            return new UploadInfo();
        }

        String prefix = FileManager.extractPrefixFromPath(uploadUrlInfo.getAmazonId());
        // The value derived from the AmazonId is used as a file extension. MimeTypeMap returns
        // null for an unknown extension, and that null is then stored as the MIME type.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(prefix);

        UploadInfo uploadInfo = new UploadInfo();
        uploadInfo.setUrl(uploadUrlInfo.getPreSignedUrl());
        uploadInfo.setMimeType(mime);
        uploadInfo.setOriginFile(fileParams);
        // The hash comes from FileToHashConverter applied to the local file, not from any field of
        // the response.
        uploadInfo.setxAmzMetaMd5hash(new FileToHashConverter().convert(fileParams.getFile()));

        return uploadInfo;
    }
}
