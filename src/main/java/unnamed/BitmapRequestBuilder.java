package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.InputStream;

public class BitmapRequestBuilder<ModelType, TranscodeType> extends GenericRequestBuilder<ModelType, ImageModel, Bitmap, TranscodeType> {
    private dp h = dp.a;
    private final LoaderFactory g;
    private DecodeFormat i;
    private TranscodeOptions<InputStream, Bitmap> j;
    private TranscodeOptions<ParcelFileDescriptor, Bitmap> k;

    @Override
    public GenericRequestBuilder b(int width, int height) {
        return a(width, height);
    }

    @Override
    public GenericRequestBuilder b(ImageListener bitmapRequestListener) {
        return a(bitmapRequestListener);
    }

    @Override
    public GenericRequestBuilder b(ErrorListener errorListener) {
        return a(errorListener);
    }

    @Override
    public GenericRequestBuilder b(TranscodeOptions transcoder) {
        return a(transcoder);
    }

    @Override
    public GenericRequestBuilder b(DiskCacheStrategy strategy) {
        return a(strategy);
    }

    @Override
    public GenericRequestBuilder b(Object model) {
        return a((ModelType) model);
    }

    @Override
    public GenericRequestBuilder b(boolean skip) {
        return a(skip);
    }

    @Override
    public GenericRequestBuilder b(TransformationOption[] transformation) {
        return a(transformation);
    }

    @Override
    public GenericRequestBuilder c(int resourceId) {
        return b(resourceId);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return c();
    }

    @Override
    public GenericRequestBuilder d(int resourceId) {
        return a(resourceId);
    }

    @Override
    public GenericRequestBuilder f() {
        return c();
    }

    BitmapRequestBuilder(LoadProvider<ModelType, ImageModel, Bitmap, TranscodeType> loadProvider, Class<TranscodeType> transcodeClass, GenericRequestBuilder<ModelType, ?, ?, ?> other) {
        super(loadProvider, transcodeClass, other);
        this.g = other.c.a();
        this.i = other.c.h();
        this.j = new StreamBitmapDecoder(this.g, this.i);
        this.k = new FileDescriptorBitmapDecoder(this.g, this.i);
    }

    public BitmapRequestBuilder<ModelType, TranscodeType> a(TranscodeOptions<ImageModel, Bitmap> transcoder) {
        super.b(transcoder);
        return this;
    }

    public BitmapRequestBuilder<ModelType, TranscodeType> a(BitmapTransformation... transformation) {
        super.b(transformation);
        return this;
    }

    public BitmapRequestBuilder<ModelType, TranscodeType> a() {
        return this.a(new BitmapTransformation[]{c.c()});
    }

    public BitmapRequestBuilder<ModelType, TranscodeType> b() {
        return this.a(new BitmapTransformation[]{c.d()});
    }

    public BitmapRequestBuilder<ModelType, TranscodeType> a(TransformationOption<Bitmap>... transformation) {
        super.b(transformation);
        return this;
    }

    public BitmapRequestBuilder<ModelType, TranscodeType> a(int resourceId) {
        super.d(resourceId);
        return this;
    }

    public BitmapRequestBuilder<ModelType, TranscodeType> b(int resourceId) {
        super.c(resourceId);
        return this;
    }

    public BitmapRequestBuilder<ModelType, TranscodeType> a(boolean skip) {
        super.b(skip);
        return this;
    }

    public BitmapRequestBuilder<ModelType, TranscodeType> a(DiskCacheStrategy strategy) {
        super.b(strategy);
        return this;
    }

    public BitmapRequestBuilder<ModelType, TranscodeType> a(int width, int height) {
        super.b(width, height);
        return this;
    }

    public BitmapRequestBuilder<ModelType, TranscodeType> a(ImageListener<ImageModel> bitmapRequestListener) {
        super.b(bitmapRequestListener);
        return this;
    }

    public BitmapRequestBuilder<ModelType, TranscodeType> a(ErrorListener errorListener) {
        super.b(errorListener);
        return this;
    }

    public BitmapRequestBuilder<ModelType, TranscodeType> a(ModelType model) {
        super.b(model);
        return this;
    }

    public BitmapRequestBuilder<ModelType, TranscodeType> c() {
        return (BitmapRequestBuilder)super.f();
    }

    @Override
    public ViewTarget<TranscodeType> a(ImageView view) {
        return super.a(view);
    }

    @Override
    void d() {
        this.b();
    }

    @Override
    void e() {
        this.a();
    }
}
