package com.ef.mediahub.utils.image;

import android.content.res.Resources;
import android.widget.ImageView;

import com.ef.mediahub.MediahubApplication;
import com.ef.mediahub.R;
import com.ef.mediahub.interactors.TrustStoreInteractor;
import com.ef.mediahub.network.NewCustomTrustManager;
import com.ef.mediahub.network.certificate.ClientFactory;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

/**
 * The app's Picasso wrapper. Each loader has its own Picasso instance (the shared one cannot be
 * shut down), with CustomPicassoCache as its memory cache.
 */
public class ImageLoader {
    /**
     * Every request carries this tag, the one NewStudentsTagFragment pauses and resumes. Picasso
     * matches tags with equals, so the fragment's own constant of the same text works.
     */
    private static final String TAG_PICASSO_IMAGES = "TAG_PICASSO_IMAGES";

    private final Picasso picasso;

    public ImageLoader(MediahubApplication application) {
        this(application, false);
    }

    /**
     * @param useAppTrustStore true to download over the trust store that InitTrustStoreCommand
     *                         put on the application (the picker sets it just before); false, or
     *                         when that store is missing, ClientFactory's system and bundled trust.
     */
    public ImageLoader(MediahubApplication application, boolean useAppTrustStore) {
        picasso = new Picasso.Builder(application)
                .memoryCache(new CustomPicassoCache(application))
                .downloader(createDownloader(application, useAppTrustStore))
                .build();
    }

    public Request load(String path) {
        return new Request(picasso.load(path).tag(TAG_PICASSO_IMAGES));
    }

    public void pause(Object tag) {
        picasso.pauseTag(tag);
    }

    public void resume(Object tag) {
        picasso.resumeTag(tag);
    }

    public void shutdown() {
        picasso.shutdown();
    }

    private Downloader createDownloader(MediahubApplication application, boolean useAppTrustStore) {
        NewCustomTrustManager trustManager = application.getNewCustomTrustManager();
        // getSSLContext gives null when any step fails.
        SSLContext sslContext = useAppTrustStore && trustManager != null
                ? new TrustStoreInteractor().getSSLContext(application) : null;
        if (sslContext == null) {
            return new ClientFactory(application).getClient(null);
        }

        Resources resources = application.getResources();
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                .connectTimeout(resources.getInteger(R.integer.image_loader_connection_timeout), TimeUnit.SECONDS)
                .readTimeout(resources.getInteger(R.integer.image_loader_read_timeout), TimeUnit.SECONDS)
                .build();
        return new OkHttp3Downloader(client);
    }

    /**
     * One image request; each call returns this for chaining, and into starts the load.
     */
    public static class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        public Request resize(int width, int height) {
            creator.resize(width, height);
            return this;
        }

        public Request centerInside() {
            creator.centerInside();
            return this;
        }

        public Request fit() {
            creator.fit();
            return this;
        }

        public Request centerCrop() {
            creator.centerCrop();
            return this;
        }

        public Request withPlaceholder(int placeholderResId) {
            creator.placeholder(placeholderResId);
            return this;
        }

        public Request withErrorImage(int errorResId) {
            creator.error(errorResId);
            return this;
        }

        public Request withTransformation(Transformation transformation) {
            creator.transform(transformation);
            return this;
        }

        public void into(ImageView target) {
            creator.into(target);
        }
    }
}
