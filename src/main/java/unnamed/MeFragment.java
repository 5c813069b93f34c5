/*
 * Profile fragment that shows the current user and lets them replace their avatar. It inflates
 * frag_me, gives MePresenter the binding and this fragment's Handler, and subscribes that Handler
 * to MessageDispatcher type 4, so dispatched codes 1 to 3 refresh the user, clear it, or start
 * picking an avatar. Picking first checks the read-storage permission, then opens the system image
 * picker. The chosen image is shown at once and uploaded, and the file name the upload returns is
 * passed to UserApi.edit. avatarChanged stops the delayed refresh in onResume from overwriting an
 * avatar picked locally.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.http.ApiCallbackAdapter;
import com.nordavel.realest.http.user.UserApi;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MeFragment extends BindingFragment<MineFragmentBaseBinding, MePresenter> implements Handler.Callback {

    /**
     * Created on the thread that constructs the fragment, and routes messages to handleMessage
     * below. This same instance is registered and unregistered with MessageDispatcher, so both
     * calls must pass it.
     */
    private Handler handler = new Handler(this);
    private static final int IMAGE_PICKER_REQUEST = 4;
    private static final int CROP_IMAGE_REQUEST = 5;
    private static final int STORAGE_PERMISSIONS = 6;

    /**
     * Set when a new image is picked and never reset in this class. After the first change,
     * onResume stops rebinding the user for as long as this fragment instance lives.
     */
    private boolean avatarChanged;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_me, container, false);
        viewModel = new MePresenter(binding, handler);
        binding.setVariable(2, viewModel);
        // Subscribes only after the presenter exists, so a dispatched message always finds a
        // presenter in place.
        MessageDispatcher.register(4, handler);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the type-4 register in onCreateView. Without it the static dispatcher would keep
        // sending to this handler after the binding's views are gone.
        MessageDispatcher.unregister(4, handler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs 500 ms after resume on the root view's queue. currentUser is read when the runnable
        // fires, not at resume time. The rebind is skipped once avatarChanged is set, so an image
        // picked here is not replaced by the stored user's avatar.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RealestateApp.instance.currentUser != null) {
                    LogUtils.logInfo("robin", "user me" + RealestateApp.instance.currentUser.getUsername());
                    if(!avatarChanged) {
                        binding.setUser(RealestateApp.instance.currentUser);
                    }
                } else {
                    LogUtils.logInfo("robin", "me is null");
                }
            }
        }, 500);
    }

    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ((BaseActivity) binding.getRoot().getContext()).startActivityForResult(intent, IMAGE_PICKER_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Bitmap bitmap = null;
        switch (requestCode) {
            case IMAGE_PICKER_REQUEST:
                // A null intent skips the whole branch. resultCode is not checked, so only the
                // presence of data decides whether to go on.
                if (data != null) {

                    Uri uri = data.getData();
                    avatarChanged = true;
                    // The avatar view is updated from the URI before any upload starts, so the new
                    // image shows even if the upload later fails.
                    Glide.with(binding.getRoot().getContext()).load(uri).into(binding.avatarView);

                    try {
                        // The content URI is resolved to a file path so it can be uploaded as a
                        // File. An exception thrown while resolving or starting the upload lands
                        // in the catch below, which shows the error toast.
                        String filePath = UploadUtils.getFilePath(uri, getActivity().getContentResolver());
                        LogUtils.logInfo("robin", ">>>>file path>>>>" + filePath);
                        // Two steps: upload the file, then on success pass the returned file name
                        // to UserApi.edit. Upload failure and edit failure or exception are only
                        // logged, so the toast appears only for exceptions thrown synchronously
                        // here.
                        UploadUtils.uploadFile(new File(filePath), new UploadUtils.UploadCallback() {
                                    @Override
                                    public void onSuccess(String filename) {
                                        LogUtils.logInfo("robin", ">>>>>>on_upload_completed>>>filename>>>>" + filename);
                                        new UserApi().edit(filename, new ApiCallbackAdapter<Void>() {

                                            @Override
                                            public void on_success(Void result) {
                                                super.on_success(result);
                                                LogUtils.logInfo("robin", ">>>>>>edit success");
                                            }

                                            @Override
                                            public void on_fail(int code, String msg) {
                                                super.on_fail(code, msg);
                                                LogUtils.logInfo("robin", ">>>>>>on_fail");
                                            }

                                            @Override
                                            public void on_exception(String msg) {
                                                super.on_exception(msg);
                                                LogUtils.logInfo("robin", ">>>>>>on_exception");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure() {
                                        LogUtils.logInfo("robin", ">>>>>>on_upload_fail");
                                    }
                                }
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("上传失败");
                    }

                }
                break;
            case CROP_IMAGE_REQUEST:
                if (data != null) {
                    // Reads a Bitmap extra named data and re-encodes it as PNG at quality 100 into
                    // a byte array, which Glide then loads. Like the picker branch it marks
                    // avatarChanged, but it starts no upload.
                    bitmap = data.getParcelableExtra("data");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageData = baos.toByteArray();
                    avatarChanged = true;
                    Glide.with(binding.getRoot().getContext()).load(imageData).asBitmap().into(binding.avatarView);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSIONS:
                // The picker opens only when every requested permission was granted. A denial does
                // nothing further.
                if (AppUtils.allPermissionsGranted(permissions, grantResults)) {
                    openImagePicker();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes sent through dispatcher type 4: 1 rebinds the current user, 2 clears the shown
        // user, and 3 opens the picker after making sure read-storage permission is held. Other
        // codes return false, so the message is reported as not handled.
        switch (msg.what) {
            case 1:
                binding.setUser(RealestateApp.instance.currentUser);
                return true;
            case 2:
                binding.setUser(null);
                return true;
            case 3:
                final BaseActivity activity = (BaseActivity) getContext();
                if (AppUtils.hasPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    openImagePicker();
                } else {
                    // Uses the fragment's own requestPermissions, so the answer comes back to
                    // onRequestPermissionsResult above with code 6.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS);
                }
                return true;
        }
        return false;
    }

}
