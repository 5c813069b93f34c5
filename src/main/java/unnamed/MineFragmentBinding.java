/*
 * Binds a profile screen layout to a User and a MePresenter. The public constructor finds 29 views
 * and gives eight of them click listeners, each carrying an id from 1 to 8. Clicks return to
 * onItemClick, which calls the presenter method for that id. setUser and setHandler store the
 * value, set a dirty bit and request a rebind. executeBindings then snapshots and clears the dirty
 * bits, works out texts, the avatar image and visibilities from the user, and pushes them to the
 * views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nordavel.realest.R;
import com.nordavel.realest.model.User;

/**
 * Implements ClickListener.Listener so that every cached click listener calls back into
 * onItemClick with the id it was built with.
 */
public class MineFragmentBinding extends MineFragmentBaseBinding implements ClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have resource ids but no binding expressions, with their slots in the
     * bindings array. Slots 11 to 28 come from here, while slots 0 to 10 are views that
     * mapBindings finds by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_line_3, 11);
        sViewsWithIds.put(R.id.ll_line_4, 12);
        sViewsWithIds.put(R.id.ll_line_5, 13);
        sViewsWithIds.put(R.id.ll_line_7, 14);
        sViewsWithIds.put(R.id.ll_line_8, 15);
        sViewsWithIds.put(R.id.ll_line_1, 16);
        sViewsWithIds.put(R.id.ll_line_2, 17);
        sViewsWithIds.put(R.id.ll_logout, 18);
        sViewsWithIds.put(R.id.iv_goto_notice, 19);
        sViewsWithIds.put(R.id.tv_notice, 20);
        sViewsWithIds.put(R.id.iv_goto_stats, 21);
        sViewsWithIds.put(R.id.tv_stats, 22);
        sViewsWithIds.put(R.id.iv_goto_collction, 23);
        sViewsWithIds.put(R.id.tv_collection, 24);
        sViewsWithIds.put(R.id.iv_goto_balance, 25);
        sViewsWithIds.put(R.id.tv_balance, 26);
        sViewsWithIds.put(R.id.iv_goto_realname, 27);
        sViewsWithIds.put(R.id.tv_realname, 28);
    }

    /**
     * Bit 0x1 marks a handler change, 0x2 a user change and 0x4 a full invalidation. Bits from 0x8
     * upward are only ever set on the local copy inside executeBindings, to record which branch of
     * a condition applies. The start value -1 is replaced by 0x4 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * The eight callbacks are created once in the constructor and never replaced, so they only
     * need attaching on a full-invalidation pass.
     */
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback8;
    /**
     * Slot 0 of the bindings array, the layout root.
     */
    @NonNull
    private final LinearLayout mRootLayout;
    /**
     * Slot 1, the frame whose click is routed with id 1.
     */
    @NonNull
    private final FrameLayout mFrameLayout;

    public MineFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 29 must match the highest slot used, 28, plus one. A view put at a slot outside that
        // range would not fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private MineFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.nordavel.realest.widget.imageview.CircleImageView) bindings[2]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.ImageView) bindings[21]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[17]
                , (android.view.View) bindings[11]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[14]
                , (android.view.View) bindings[15]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[22]
        );
        // Clears the tag that was used to locate this view during mapBindings. The same step is
        // repeated for each view bound through a tag.
        this.avatarView.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mFrameLayout = (android.widget.FrameLayout) bindings[1];
        this.mFrameLayout.setTag(null);
        this.aboutLayout.setTag(null);
        this.collectionLayout.setTag(null);
        this.logoutLayout.setTag(null);
        this.forgetPasswordLayout.setTag(null);
        this.noticeLayout.setTag(null);
        this.statsLayout.setTag(null);
        this.usernameText.setTag(null);
        this.loginText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickListener(this, 5);
        mCallback6 = new ClickListener(this, 6);
        mCallback3 = new ClickListener(this, 3);
        mCallback4 = new ClickListener(this, 4);
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        mCallback7 = new ClickListener(this, 7);
        mCallback8 = new ClickListener(this, 8);
        // Runs after every field and callback is assigned, because the first bind pass reads the
        // callbacks to attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the value. Any pending bits are replaced by 0x4, which also
            // falls inside the 0x6 user mask and so forces the user-derived values to be
            // recomputed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while any dirty bit is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 2 selects the handler and id 5 the user. Any other id returns false. A value of the
        // wrong type makes the cast throw.
        switch (variableId) {
            case 2:
                setHandler(
                        (MePresenter) variable);
                return true;
            case 5:
                setUser(
                        (User) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * The handler is read again at click time in onItemClick, so a new handler takes effect on the
     * next click. Setting it still marks bit 0x1 and requests a rebind.
     */
    public void setHandler(@Nullable MePresenter Handler) {
        this.handler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setUser(@Nullable User User) {
        // Stored before the dirty bit is set, so a rebind triggered by this call reads the new
        // user.
        this.user = User;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the bits and zeroing them in one locked step means a setter called during
            // binding marks a fresh pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MePresenter handler = this.handler;
        User user = this.user;
        String login_name = null;
        String username = null;
        String userImage = null;
        boolean userUsernameEmpty = false;
        boolean userIsNull = false;
        boolean userNotNull = false;
        int userType = 0;
        boolean userTypeIs4 = false;
        boolean userNotNullTypeIs4 = false;
        int userLevel = 0;
        boolean userLevelZero = false;
        boolean typeIs4LevelZero = false;
        int userNullVisibility = 0;
        int userNotNullVisibility = 0;
        int levelVisibility = 0;
        String loginLabel = null;

        // The mask 0x6 matches a user change or a full invalidation. Either one recomputes
        // everything that depends on the user.
        if ((dirtyFlags & 0x6L) != 0) {
            // read user.username
            username = (user != null) ? user.getUsername() : null;
            // read user.image
            userImage = (user != null) ? user.getImage() : null;
            // read user == null
            userIsNull = (user) == (null);
            // read user != null
            userNotNull = (user) != (null);
            // These local marker bits decide which later blocks run. For example, 0x400 is set
            // only for a non-null user, and it gates the read of the user type.
            if ((dirtyFlags & 0x6L) != 0) {
                if (userIsNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (userNotNull) {
                    dirtyFlags |= 0x40L | 0x400L;
                } else {
                    dirtyFlags |= 0x20L | 0x200L;
                }
            }
            // read user.username is empty
            userUsernameEmpty = DateUtils.isEmpty(username);
            // read user == null ? View.GONE : View.VISIBLE
            userNullVisibility = ((userIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read user != null ? View.VISIBLE : View.GONE
            userNotNullVisibility = ((userNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Bit 0x8 is set only when the username is not empty, and it gates the read of
            // login_name below.
            if ((dirtyFlags & 0x6L) != 0) {
                if (userUsernameEmpty) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        // When the username is empty this block is skipped, so login_name stays null and the label
        // falls back to the fixed literal.
        if ((dirtyFlags & 0x8L) != 0) {
            // read user != null ? user.login_name : null
            login_name = ((user) != (null)) ? (user.getLogin_name()) : (null);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // read user != null ? user.type : 0
            userType = ((user) != (null)) ? (user.getType()) : (0);
            // read (user != null ? user.type : 0) == 4
            userTypeIs4 = (userType) == (4);
        }

        // For example, a user with username "a" and login_name "b" gives the label "b". An empty
        // or null username gives the literal.
        if ((dirtyFlags & 0x6L) != 0) {
            // read user.username is empty ? "立即登录" : user.login_name
            loginLabel = ((userUsernameEmpty) ? ("立即登录") : (login_name));
            // read user != null ? user.type == 4 : false
            userNotNullTypeIs4 = ((userNotNull) ? (userTypeIs4) : (false));
            if ((dirtyFlags & 0x6L) != 0) {
                if (userNotNullTypeIs4) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        }
        // The level is read only when bit 0x1000 marks a non-null user of type 4.
        if ((dirtyFlags & 0x1000L) != 0) {
            // read user != null ? user.level : 0
            userLevel = ((user) != (null)) ? (user.getLevel()) : (0);
            // read (user != null ? user.level : 0) == 0
            userLevelZero = (userLevel) == (0);
        }

        // levelVisibility is VISIBLE only for a non-null user of type 4 with level 0. Type 4 with
        // level 1 gives GONE, and so does a null user.
        if ((dirtyFlags & 0x6L) != 0) {
            // read type is 4 ? level == 0 : false
            typeIs4LevelZero = ((userNotNullTypeIs4) ? (userLevelZero) : (false));
            if ((dirtyFlags & 0x6L) != 0) {
                if (typeIs4LevelZero) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            levelVisibility = ((typeIs4LevelZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners are attached only on a full-invalidation pass. Later user or handler changes
        // leave them as they are.
        if ((dirtyFlags & 0x4L) != 0) {
            this.avatarView.setOnClickListener(mCallback2);
            this.mFrameLayout.setOnClickListener(mCallback1);
            this.aboutLayout.setOnClickListener(mCallback7);
            this.collectionLayout.setOnClickListener(mCallback5);
            this.logoutLayout.setOnClickListener(mCallback8);
            this.forgetPasswordLayout.setOnClickListener(mCallback6);
            this.noticeLayout.setOnClickListener(mCallback3);
            this.statsLayout.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ImageBindingAdapters.loadImageUrl(this.avatarView, userImage);
            this.line1.setVisibility(userNullVisibility);
            this.line2.setVisibility(userNullVisibility);
            this.line3.setVisibility(levelVisibility);
            this.line4.setVisibility(levelVisibility);
            this.line5.setVisibility(levelVisibility);
            this.line7.setVisibility(userNotNullVisibility);
            this.line8.setVisibility(userNotNullVisibility);
            this.collectionLayout.setVisibility(userNotNullVisibility);
            this.logoutLayout.setVisibility(userNullVisibility);
            this.noticeLayout.setVisibility(levelVisibility);
            this.statsLayout.setVisibility(levelVisibility);
            TextViewBindingAdapter.setText(this.usernameText, username);
            TextViewBindingAdapter.setText(this.loginText, loginLabel);
        }
    }

    /**
     * Routing is 1 frame to openLoginIfNeeded, 2 avatar to changeAvatarOrLogin, 3 notice, 4 stats,
     * 5 collection, 6 forgetPassword, 7 about and 8 logout to confirmLogout. With no handler set,
     * a click does nothing.
     */
    @Override
    public final void onItemClick(int viewId, View view) {
        switch (viewId) {
            case 5: {
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                // handler.openCollection()
                if (handlerJavaLangObjectNull) {
                    handler.openCollection();
                }
                break;
            }
            case 6: {
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                // handler.openForgetPassword()
                if (handlerJavaLangObjectNull) {
                    handler.openForgetPassword();
                }
                break;
            }
            case 3: {
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                // handler.openNotice()
                if (handlerJavaLangObjectNull) {
                    handler.openNotice();
                }
                break;
            }
            case 4: {
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                // handler.openStats()
                if (handlerJavaLangObjectNull) {
                    handler.openStats();
                }
                break;
            }
            case 1: {
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                // handler.openLoginIfNeeded()
                if (handlerJavaLangObjectNull) {
                    handler.openLoginIfNeeded();
                }
                break;
            }
            case 2: {
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                // handler.changeAvatarOrLogin()
                if (handlerJavaLangObjectNull) {
                    handler.changeAvatarOrLogin();
                }
                break;
            }
            case 7: {
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                // handler.openAbout()
                if (handlerJavaLangObjectNull) {
                    handler.openAbout();
                }
                break;
            }
            case 8: {
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                // handler.confirmLogout()
                if (handlerJavaLangObjectNull) {
                    handler.confirmLogout();
                }
                break;
            }
        }
    }

    /**
     * No observable fields are registered, since the local field count is 0, so there are never
     * field changes to handle.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
