/*
 * Runs the report search screen. The user types a keyword or taps a saved one, the keyword goes to
 * ReportApi, and the single Report returned is shown as a one-row list. Keywords are stored per
 * user in the KeyWord table and shown as chips in a FlowLayout. Each method that reads or writes
 * saved keywords uses RealestateApp.instance.currentUser, so a user must be signed in.
 * setupEditText must run before a chip is tapped, and setupAdapter before a search completes,
 * because both use fields those methods set.
 */
package unnamed;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.activity.booking.ReportDetailActivity;
import com.nordavel.realest.http.ApiCallbackAdapter;
import com.nordavel.realest.http.booking.ReportApi;
import com.nordavel.realest.model.KeyWord;
import com.nordavel.realest.model.KeyWord_Table;
import com.nordavel.realest.model.Report;
import com.nordavel.realest.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BindingHolder<HistoryListBindingBase> {

    /**
     * Rows loaded by showKeyWords, used only to build the chips.
     */
    private List<KeyWord> keyWords;
    private BaseBindingAdapter<Report> adapter;
    private EditText searchEdit;

    public SearchPresenter(HistoryListBindingBase binding) {
        this.binding = binding;
    }

    public void setupEditText() {
        searchEdit = (EditText) binding.getRoot().findViewById(R.id.edit_key_word);
        searchEdit.setHint(binding.getRoot().getResources().getString(R.string.type_report));
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done and Search actions search; false leaves other actions to the
                // default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = v.getText().toString();
                    // Saved before searching, whatever the result; empty text is saved and
                    // searched like any other.
                    saveKeyWord(text);
                    search(text);
                    return true;
                } else {
                    return false;
                }
            }
        });

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus hides the result list; it is shown again only when a search succeeds.
                if(hasFocus) {
                    binding.myList.setVisibility(View.GONE);
                }
            }
        });
    }

    public void showKeyWords() {
        keyWords = new Select().from(KeyWord.class).where(KeyWord_Table.user_id.eq(RealestateApp.instance.currentUser.getUser_id())).queryList();
        FlowLayout flowLayout = (FlowLayout) binding.getRoot().findViewById(R.id.flowlayout);

        float density = binding.getRoot().getResources().getDisplayMetrics().density;
        // One chip is appended per row without clearing the layout first, so calling this twice
        // shows each keyword twice.
        for(final KeyWord keyWord: keyWords) {
            LogUtils.logInfo("nora", "keyword count == " + keyWords.size());
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Sizes are dp scaled by density; at density 2.0 a chip gets a 32 px left and 20 px
            // bottom margin, and 32 by 10 px padding.
            lp.setMargins((int) (16 * density), 0, 0, (int) (10 * density));
            TextView textView = new TextView(binding.getRoot().getContext());
            textView.setPadding((int) (16 * density), (int) (5 * density), (int) (16 * density), (int) (5 * density));
            textView.setText(keyWord.getWord());
            textView.setTextColor(binding.getRoot().getResources().getColor(R.color.black_light));
            textView.setBackgroundResource(R.drawable.shape_round_rect_gray_solid);
            textView.setLayoutParams(lp);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a chip searches without saving again, since the word is already
                    // stored.
                    AppUtils.hideKeyboard(searchEdit);
                    search(keyWord.getWord());
                }
            });
            flowLayout.addView(textView, lp);
        }
    }

    public void setupAdapter() {
        // An adapter already on the list is reused, so a repeated call keeps its rows and click
        // handler.
        adapter = (BaseBindingAdapter<Report>) binding.myList.getAdapter();
        if(adapter == null) {
            binding.myList.setLayoutManager(new LinearLayoutManager(binding.myList.getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new BaseBindingAdapter<>(R.layout.item_booking);
            adapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(binding.getRoot().getContext(), ReportDetailActivity.class);
                    intent.putExtra("report", (Report)v.getTag());
                    binding.getRoot().getContext().startActivity(intent);
                }
            });
            binding.myList.setAdapter(adapter);
        }
    }

    public void clearKeyWords() {
        // Deletes only the current user's rows, then empties the chips so the screen matches the
        // table.
        SQLite.delete(KeyWord.class).where(KeyWord_Table.user_id.eq(RealestateApp.instance.currentUser.getUser_id())).execute();
        ((FlowLayout) binding.getRoot().findViewById(R.id.flowlayout)).removeAllViews();
    }

    /**
     * The root's context must be a BaseActivity; its progress indicator is dismissed inside the
     * success runnable.
     */
    public void search(String keyword) {
        ((BaseActivity)binding.getRoot().getContext()).showProgress();
        new ReportApi().search_report(keyword, new ApiCallbackAdapter(this) {
            @Override
            public void on_success(Object data) {
                showReport((Report)data);
            }

            public void showReport(Report result) {
                // Set before super.on_success so the adapter holds it when success is handled; the
                // one Report replaces any earlier result.
                set_runnable(new Runnable() {
                    @Override
                    public void run() {
                        binding.myList.setVisibility(View.VISIBLE);
                        List<Report> datas = new ArrayList<>();
                        datas.add(result);
                        adapter.replaceItems(datas);
                        ((BaseActivity)binding.getRoot().getContext()).dismissProgress();
                    }
                });
                super.on_success(result);
            }
        });
    }

    private void saveKeyWord(String text) {
        // Deleting the same word for this user before inserting keeps one row per user and word;
        // searching "flat" twice leaves a single row.
        SQLite.delete(KeyWord.class).where(KeyWord_Table.user_id.eq(RealestateApp.instance.currentUser.getUser_id())).and(KeyWord_Table.word.eq(text)).execute();
        KeyWord keyWord = new KeyWord();
        keyWord.setUser_id(RealestateApp.instance.currentUser.getUser_id());
        keyWord.setWord(text);
        keyWord.insert();
    }


}
