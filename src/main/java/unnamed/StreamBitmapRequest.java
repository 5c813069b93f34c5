package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class StreamBitmapRequest<ModelType> extends BitmapRequestBuilder<ModelType, Bitmap> {
    private final ModelLoader<ModelType, InputStream> streamLoader;
    private final ModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader;
    private final ImageLoader registry;
    private final ImageRequests.RequestFactoryProvider requestListener;

    /**
     * Returns null when both loaders are null. A null transcoder is replaced by one the image
     * loader builds from Bitmap to transcodeClass.
     */
    @SuppressWarnings("unchecked")
    private static <A, R> DrawableLoadProvider<A, ImageModel, Bitmap, R> buildStreamProvider(
            ImageLoader imageLoader,
            ModelLoader<A, InputStream> streamLoader,
            ModelLoader<A, ParcelFileDescriptor> fileDescriptorLoader,
            Class<R> transcodeClass,
            ResourceTranscoder<Bitmap, R> transcoder) {
        // With no source to load from, null is handed to the superclass as the provider.
        if (streamLoader == null && fileDescriptorLoader == null) {
            return null;
        }

        if (transcoder == null) {
            transcoder = imageLoader.buildTranscoder(Bitmap.class, transcodeClass);
        }
        DataLoadProvider<ImageModel, Bitmap> dataLoadProvider = imageLoader.buildDataProvider(
                ImageModel.class, Bitmap.class);
        // Either loader may be null here, but not both. The combined loader yields ImageModel for
        // the data provider to decode.
        MultiModelLoader<A, ImageModel> modelLoader = new MultiModelLoader<>(streamLoader, fileDescriptorLoader);
        return new DrawableLoadProvider<>(modelLoader, transcoder, dataLoadProvider);
    }

    StreamBitmapRequest(GenericRequestBuilder<ModelType, ?, ?, ?> other,
                        ModelLoader<ModelType, InputStream> streamLoader,
                        ModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader,
                        ImageRequests.RequestFactoryProvider requestListener) {
        // Passing Bitmap with a null transcoder makes the image loader supply a Bitmap-to-Bitmap
        // transcoder.
        super(buildStreamProvider(other.imageLoader, streamLoader, fileDescriptorLoader,
                Bitmap.class, null),
                Bitmap.class, other);
        this.streamLoader = streamLoader;
        this.fileDescriptorLoader = fileDescriptorLoader;
        registry = other.imageLoader;
        this.requestListener = requestListener;
    }
}
