package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Typed builder: each setter calls the superclass and returns this, so chained calls keep the q
 * type.
 */
public class q<ModelType> extends s<ModelType, ch, er, ec> {
    q(Context context, Class<ModelType> modelClass, fy<ModelType, ch, er, ec> streamModelLoader, u glide, fp requestTracker, fj lifecycle) {
        super(context, modelClass, streamModelLoader, ec.class, glide, requestTracker, lifecycle);
        // Runs c() at construction, so gg is applied before any setting from the caller.
        c();
    }

    public q<ModelType> a(ak<ch, er> transcodeOptions) {
        super.b(transcodeOptions);
        return this;
    }

    public q<ModelType> a() {
        return a(new am[]{c.e()});
    }

    public q<ModelType> b() {
        return a(new am[]{c.f()});
    }

    @SuppressWarnings("unchecked")
    public q<ModelType> a(am<er>... transformations) {
        super.b(transformations);
        return this;
    }

    public final q<ModelType> c() {
        super.a(new gg());
        return this;
    }

    public q<ModelType> a(int resourceId) {
        super.d(resourceId);
        return this;
    }

    public q<ModelType> b(int resourceId) {
        super.c(resourceId);
        return this;
    }

    public q<ModelType> a(DiskCacheStrategy strategy) {
        super.b(strategy);
        return this;
    }

    public q<ModelType> a(boolean skip) {
        super.b(skip);
        return this;
    }

    public q<ModelType> a(int width, int height) {
        super.b(width, height);
        return this;
    }

    public q<ModelType> a(ah<ch> requestListener) {
        super.b(requestListener);
        return this;
    }

    public q<ModelType> a(ai errorListener) {
        super.b(errorListener);
        return this;
    }

    public q<ModelType> a(ModelType model) {
        super.b(model);
        return this;
    }

    public q<ModelType> g() {
        return (q<ModelType>) super.f();
    }

    @Override
    public gw<ec> a(ImageView imageView) {
        return super.a(imageView);
    }

    /**
     * d() applies the list built by b(), and e() applies the list built by a().
     */
    @Override
    void d() {
        b();
    }

    @Override
    void e() {
        a();
    }

    /**
     * These overrides route the superclass signatures to the typed methods. Those methods call
     * super explicitly, so no call loops back here.
     */
    @Override
    public s b(int width, int height) {
        return a(width, height);
    }

    @Override
    public s b(ah requestListener) {
        return a(requestListener);
    }

    @Override
    public s b(ai errorListener) {
        return a(errorListener);
    }

    @Override
    public s b(ak transcodeOptions) {
        return a(transcodeOptions);
    }

    @Override
    public s b(DiskCacheStrategy strategy) {
        return a(strategy);
    }

    @Override
    public s b(Object model) {
        return a((ModelType) model);
    }

    @Override
    public s b(boolean skip) {
        return a(skip);
    }

    @Override
    public s b(am[] transformations) {
        return a(transformations);
    }

    /**
     * The letters cross: c(int) goes to b(int), which calls super.c, and d(int) goes to a(int),
     * which calls super.d.
     */
    @Override
    public s c(int resourceId) {
        return b(resourceId);
    }

    /**
     * Returns g(), which casts super.f() to q.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return g();
    }

    @Override
    public s d(int resourceId) {
        return a(resourceId);
    }

    @Override
    public s f() {
        return g();
    }
}
