package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class GenericModelRequestBuilder<ModelType> extends RequestBuilder<ModelType> {

    private final ModelLoader<ModelType, InputStream> modelLoader;
    private final ModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader;
    private final RequestFactoryProvider requestFactory;

    GenericModelRequestBuilder(Class<ModelType> modelClass, ModelLoader<ModelType, InputStream> streamModelLoader,
                        ModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorModelLoader, Context context,
                        ImageLoader ImageLoader, RequestTracker requestTracker, Lifecycle lifecycle,
                        RequestFactoryProvider requestFactory) {
        super(context, modelClass, buildLoadProvider(ImageLoader, streamModelLoader,
                        fileDescriptorModelLoader, FileModel.class, FileDescriptorModel.class, null), ImageLoader,
                requestTracker, lifecycle);
        this.modelLoader = streamModelLoader;
        this.fileDescriptorLoader = fileDescriptorModelLoader;
        this.requestFactory = requestFactory;
    }

    private static <A, Z, R> DrawableLoadProvider<A, ImageModel, Z, R> buildLoadProvider(ImageLoader ImageLoader,
                                                                                  ModelLoader<A, InputStream> streamModelLoader,
                                                                                  ModelLoader<A, ParcelFileDescriptor> fileDescriptorModelLoader,
                                                                                  Class<Z> resourceClass, Class<R> transcodedClass,
                                                                                  ResourceTranscoder<Z, R> transcoder) {
        if (streamModelLoader == null && fileDescriptorModelLoader == null) {
            return null;
        }

        if (transcoder == null) {
            transcoder = ImageLoader.getTranscoder(resourceClass, transcodedClass);
        }
        DataLoadProvider<ImageModel, Z> dataLoadProvider = ImageLoader.getDataProvider(ImageModel.class, resourceClass);
        DrawableLoadProvider<A, ImageModel, Z, R> provider =
                new DrawableLoadProvider<>(new MultiModelLoader<>(streamModelLoader, fileDescriptorModelLoader), transcoder,
                        dataLoadProvider);
        return provider;
    }

    public StreamBitmapRequest<ModelType> buildModelRequest() {
        StreamBitmapRequest<ModelType> builder = new StreamBitmapRequest<ModelType>(this, modelLoader, fileDescriptorLoader, requestFactory);
        return requestFactory.build(builder);
    }
}
