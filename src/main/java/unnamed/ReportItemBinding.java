/*
 * Binds a Report and an int state onto six TextViews of a report row. setReport and setState store
 * the value, set a dirty bit and request a rebind. executeBindings then builds labelled strings
 * from the report fields and fills the views. The state text has its own dirty mask, so a
 * state-only change refreshes just that view.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavel.realest.model.Report;

public class ReportItemBinding extends ReportItemBaseBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a report change, 0x4 a state change and 0x8 a full invalidation. Bits 0x10 to
     * 0x80 are only set on the local copy inside executeBindings, to record branch choices.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final TextView numberText;
    @NonNull
    private final TextView stateText;
    @NonNull
    private final TextView projectText;
    @NonNull
    private final TextView clientText;
    @NonNull
    private final TextView agentText;
    @NonNull
    private final TextView reachTimeText;

    public ReportItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root layout in slot 0 and the six TextViews in slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ReportItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.numberText = (android.widget.TextView) bindings[1];
        this.numberText.setTag(null);
        this.stateText = (android.widget.TextView) bindings[2];
        this.stateText.setTag(null);
        this.projectText = (android.widget.TextView) bindings[3];
        this.projectText.setTag(null);
        this.clientText = (android.widget.TextView) bindings[4];
        this.clientText.setTag(null);
        this.agentText = (android.widget.TextView) bindings[5];
        this.agentText.setTag(null);
        this.reachTimeText = (android.widget.TextView) bindings[6];
        this.reachTimeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits with 0x8. That bit falls inside both the 0x9 and 0xd
            // masks, so every view is refilled.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 selects the report, 2 the handler and 4 the state. For id 4 the Object is unboxed
        // to int, so a null value throws a NullPointerException.
        if (1 == variableId) {
            setReport((Report) variable);
        }
        else if (2 == variableId) {
            setReportHandler((ItemClickRouter) variable);
        }
        else if (4 == variableId) {
            setState((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setReport(@Nullable Report Report) {
        this.mReport = Report;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Sets no dirty bit and requests no rebind. The handler is only stored for later use.
     */
    public void setReportHandler(@Nullable ItemClickRouter ReportHandler) {
        this.mReportHandler = ReportHandler;
    }
    public void setState(int State) {
        this.mState = State;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Report report = mReport;
        java.lang.String reportClientPhone = null;
        long reportReachTime = 0;
        java.lang.String numberText = null;
        java.lang.String projectText = null;
        java.lang.String reportClientFullname = null;
        java.lang.String agentText = null;
        boolean stateNeg1 = false;
        java.lang.String reachTimeText = null;
        boolean reportReachTimeLong0 = false;
        int reachTimeVisibility = 0;
        java.lang.String stateText = null;
        java.lang.String clientText = null;
        java.lang.String reportNumber = null;
        java.lang.String reportAgUserUsername = null;
        java.lang.String reportProjectName = null;
        // The state is read once outside the lock. A setState that lands after this read is picked
        // up by the rebind it requests.
        int state = mState;

        // The mask 0x9 matches a report change or a full invalidation.
        if ((dirtyFlags & 0x9L) != 0) {

                // With a null report every field stays null and the reach time stays 0. String
                // concatenation then shows null after each label, and the time text is hidden.
                if (report != null) {
                    // read report.clientPhone
                    reportClientPhone = report.getClient_phone();
                    // read report.reachTime
                    reportReachTime = report.getReach_time();
                    // read report.clientFullname
                    reportClientFullname = report.getClient_fullname();
                    // read report.agUserUsername
                    reportAgUserUsername = report.getAg_user_username();
                    // read report.number
                    reportNumber = report.getNumber();
                    // read report.projectName
                    reportProjectName = report.getProject_name();
                }


                // read "带看楼盘 " + report.projectName
                projectText = "带看楼盘 " + reportProjectName;
                // read report.reachTime > 0
                reportReachTimeLong0 = ((reportReachTime) > (0));
                // read report.reachTime * 1000L
                reportReachTime = ((reportReachTime) * (1000L));
                // read "客户信息 " + report.clientFullname + " " + report.clientPhone
                clientText = "客户信息 " + reportClientFullname + " " + reportClientPhone;
                // read "渠道人员 " + report.agUserUsername
                agentText = "渠道人员 " + reportAgUserUsername;
                // read "报备号:" + report.number
                numberText = "报备号:" + reportNumber;
            // The > 0 test uses the unscaled reach time. The value given to formatDate is
            // multiplied by 1000, so 1500 becomes 1500000. A reach time of 0 or less hides the
            // time text.
            if ((dirtyFlags & 0x9L) != 0) {
                if (reportReachTimeLong0) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }


            // read "到访时间 " + formatted report.reachTime
            reachTimeText = "到访时间 " + DateUtils.formatDate(reportReachTime);

            // read report.reachTime > 0 ? View.VISIBLE : View.GONE
            reachTimeVisibility = ((reportReachTimeLong0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The mask 0xd includes report changes as well as state changes, because the fallback
        // status text reads the report's own state.
        if ((dirtyFlags & 0xdL) != 0) {
            // read state == -1
            stateNeg1 = ((state) == (-1));
            if ((dirtyFlags & 0xdL) != 0) {
                if (stateNeg1) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        // Bit 0x10 is set only when the state is not -1. Only then is the status label looked up,
        // using the report state, or 0 for a null report.
        if ((dirtyFlags & 0x10L) != 0) {
            // read DateUtils.getStatusLabel(report.state)
            stateText = DateUtils.getStatusLabel((report != null ? report.getState() : 0));
        }

        // For example, state -1 shows the fixed literal whatever the report says, while state 2
        // shows the label that DateUtils.getStatusLabel gives for the report state.
        if ((dirtyFlags & 0xdL) != 0) {
            // read state == -1 ? "已成交" : DateUtils.getStatusLabel(report.state)
            stateText = ((stateNeg1) ? ("已成交") : (stateText));
        }
        // These five views change only with the report, so a state-only change skips them.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.numberText, numberText);
            TextViewBindingAdapter.setText(this.projectText, projectText);
            TextViewBindingAdapter.setText(this.clientText, clientText);
            TextViewBindingAdapter.setText(this.agentText, agentText);
            TextViewBindingAdapter.setText(this.reachTimeText, reachTimeText);
            this.reachTimeText.setVisibility(reachTimeVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.stateText, stateText);
        }
    }

  /**
   * No observable fields are registered, so this always returns false.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
