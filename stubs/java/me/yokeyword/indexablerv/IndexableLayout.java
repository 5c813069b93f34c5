package me.yokeyword.indexablerv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.IndexableAdapter;
import unnamed.IndexableEntity;
import unnamed.IndexableHeaderAdapter;

// Stand-in for indexablerv's IndexableLayout (not served by any registry): a RecyclerView of header rows, then items grouped under pinyin initials.
public class IndexableLayout extends FrameLayout {

    private static final int TYPE_INDEX = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;

    private final RecyclerView recyclerView;
    private final RowAdapter rowAdapter = new RowAdapter();
    private final List<Row> rows = new ArrayList<>();
    private final List<IndexableHeaderAdapter> headerAdapters = new ArrayList<>();
    private IndexableAdapter<?> adapter;
    private int compareMode;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet goes only to FrameLayout here, so indexablerv's own layout attributes for
     * its letter bar have no effect.
     */
    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(IndexableAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setDataObserver(new Runnable() {
            @Override
            public void run() {
                buildRows();
            }
        });
        buildRows();
        recyclerView.setAdapter(rowAdapter);
    }

    /** The centre overlay style of the letter bar. This stand-in has no letter bar, so nothing to do. */
    public void setOverlayStyle_Center() {
    }

    /** Adds a header adapter; its rows come before the indexed items. */
    public void addHeaderAdapter(IndexableHeaderAdapter headerAdapter) {
        headerAdapters.add(headerAdapter);
        buildRows();
    }

    /** 0 sorts by the initial letter only (items keep their order inside a letter), else by full pinyin. */
    public void setCompareMode(int mode) {
        compareMode = mode;
        buildRows();
    }

    private void buildRows() {
        rows.clear();
        for (int h = 0; h < headerAdapters.size(); h++) {
            IndexableHeaderAdapter header = headerAdapters.get(h);
            for (int i = 0; i < header.getItemCount(); i++) {
                rows.add(new Row(TYPE_HEADER + h, null, header.getDatas().get(i), -1));
            }
        }
        List<? extends IndexableEntity> items = adapter == null ? null : adapter.getItems();
        if (items != null) {
            List<Row> itemRows = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                String pinyin = toPinyin(items.get(i).getFieldIndexBy());
                char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
                String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
                Row row = new Row(TYPE_ITEM, letter, items.get(i), i);
                row.pinyin = pinyin;
                itemRows.add(row);
            }
            Collections.sort(itemRows, new Comparator<Row>() {
                @Override
                public int compare(Row r1, Row r2) {
                    // "#" goes after Z
                    int c = Boolean.compare(r1.index.equals("#"), r2.index.equals("#"));
                    if (c == 0) c = r1.index.compareTo(r2.index);
                    if (c == 0 && compareMode != 0) c = r1.pinyin.compareTo(r2.pinyin);
                    return c;
                }
            });
            String lastLetter = null;
            for (Row row : itemRows) {
                if (!row.index.equals(lastLetter)) {
                    // Letter title rows are ordinary rows in this stub and scroll away with the
                    // list, whereas indexablerv can pin the current letter's title at the top.
                    rows.add(new Row(TYPE_INDEX, row.index, null, -1));
                    lastLetter = row.index;
                }
                rows.add(row);
            }
        }
        rowAdapter.notifyDataSetChanged();
    }

    /** Upper-case pinyin of a name, Chinese characters without tone numbers, others as they are. */
    private static String toPinyin(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            String[] pinyins = c < 128 ? null : PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0].replaceAll("[0-9]", ""));
            } else {
                sb.append(c);
            }
        }
        return sb.toString().toUpperCase();
    }

    private static class Row {
        int type;
        String index;
        Object data;
        int originalPosition;
        String pinyin;

        Row(int type, String index, Object data, int originalPosition) {
            this.type = type;
            this.index = index;
            this.data = data;
            this.originalPosition = originalPosition;
        }
    }

    @SuppressWarnings("unchecked")
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_INDEX) return adapter.createHeaderViewHolder(parent);
            if (viewType == TYPE_ITEM) return adapter.createItemViewHolder(parent);
            return headerAdapters.get(viewType - TYPE_HEADER).onCreateViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = rows.get(position);
            if (row.type == TYPE_INDEX) {
                adapter.bindHeader(holder, row.index);
            } else if (row.type == TYPE_ITEM) {
                ((IndexableAdapter) adapter).bindItem(holder, (IndexableEntity) row.data);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IndexableAdapter.OnItemClickListener listener = adapter.getOnItemClickListener();
                        if (listener != null) {
                            listener.onItemClick(v, row.originalPosition, holder.getAdapterPosition(), row.data);
                        }
                    }
                });
            } else {
                headerAdapters.get(row.type - TYPE_HEADER).onBindViewHolder(holder, row.data);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
