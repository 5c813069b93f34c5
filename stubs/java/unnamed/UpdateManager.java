// Stand-in for the XUpdate engine (not served by any registry): global settings (getInstance) and one
// update check (create): fetch, parse, then hand an available update to the prompt handler, whose
// download goes to the listener.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateManager {
    private static UpdateManager instance;

    private boolean enabled = true;
    private boolean supportBackgroundUpdate;
    private boolean notifyEnabled;
    private boolean ignoreDefaultParams;
    private Map<String, Object> params = new LinkedHashMap<>();
    private UpdateErrorCallback errorListener;
    private IUpdateHttpService httpService;

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public UpdateManager setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public UpdateManager setSupportBackgroundUpdate(boolean supportBackgroundUpdate) {
        this.supportBackgroundUpdate = supportBackgroundUpdate;
        return this;
    }

    public UpdateManager setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
        return this;
    }

    public UpdateManager setIgnoreDefaultParams(boolean ignoreDefaultParams) {
        this.ignoreDefaultParams = ignoreDefaultParams;
        return this;
    }

    public UpdateManager addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public UpdateManager setErrorListener(UpdateErrorCallback errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public UpdateManager setUpdateHttpService(IUpdateHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public void start(Context context) {
        // Only the settings above are kept; each check is started with create(context).start().
    }

    // Errors reach the listener on the main thread.
    void onError(final UpdateError error) {
        if (errorListener == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                errorListener.onError(error);
            }
        });
    }

    public static class Builder {
        private Context context;
        private String updateUrl;
        private UpdateParser parser;
        private UpdateListener listener;
        private UpdatePrompter promptHandler;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setParser(UpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder setListener(UpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPromptHandler(UpdatePrompter promptHandler) {
            this.promptHandler = promptHandler;
            return this;
        }

        // The http service answers on its own thread; everything after that runs there.
        public void start() {
            final UpdateManager manager = getInstance();
            if (!manager.enabled)
                return;
            if (listener != null)
                listener.onStart();
            Map<String, Object> query = manager.ignoreDefaultParams ? new HashMap<String, Object>() : manager.params;
            manager.httpService.asyncGet(updateUrl, query, new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String result) {
                    onResult(result);
                }

                @Override
                public void onError(Throwable error) {
                    manager.onError(new UpdateError(UpdateError.CHECK_FAILED, error.toString()));
                    finish();
                }
            });
        }

        private void onResult(String result) {
            UpdateEntity entity;
            try {
                entity = parser.parse(result);
            } catch (Exception e) {
                getInstance().onError(new UpdateError(UpdateError.PARSE_FAILED, e.toString()));
                finish();
                return;
            }
            if (entity != null && entity.isHasUpdate() && !UpdateUtils.isIgnoreVersion(context, entity.getVersionName())) {
                entity.setApkCacheDir(context.getCacheDir().getPath());
                promptHandler.showUpdatePrompt(entity, new UpdateDownloader(listener), new PromptEntity());
            }
            finish();
        }

        private void finish() {
            if (listener != null)
                listener.onFinish();
        }
    }
}
