// Stand-in for the SearchMList library's SearchLayout: only what GameHub calls.
package com.czp.searchmlist;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class SearchLayout extends LinearLayout {
    private final EditText edit;
    private final LinearLayout historyRow, hotRow;
    private final ArrayList<String> history = new ArrayList<>();
    private final ArrayList<String> hot = new ArrayList<>();
    private setSearchCallBackListener listener;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        Button back = new Button(context);
        back.setText("返回");
        back.setOnClickListener(v -> {
            if (listener != null) listener.Back();
        });
        edit = new EditText(context);
        edit.setHint("搜索");
        edit.setSingleLine(true);
        edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edit.setOnEditorActionListener((v, id, e) -> {
            if (id != EditorInfo.IME_ACTION_SEARCH) return false;
            search();
            return true;
        });
        edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                if (s.length() == 0 && listener != null) listener.itemdelelte();
            }
        });
        Button go = new Button(context);
        go.setText("搜索");
        go.setOnClickListener(v -> search());
        top.addView(back);
        top.addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        top.addView(go);
        addView(top);
        historyRow = row("历史");
        Button clear = new Button(context);
        clear.setText("清空");
        clear.setOnClickListener(v -> {
            history.clear();
            show();
            if (listener != null) listener.ClearOldData();
        });
        historyRow.addView(clear);
        hotRow = row("热门");
    }

    private LinearLayout row(String label) {
        LinearLayout r = new LinearLayout(getContext());
        TextView t = new TextView(getContext());
        t.setText(label);
        r.addView(t);
        addView(r);
        return r;
    }

    public void initData(List<String> history, List<String> hot, setSearchCallBackListener l) {
        listener = l;
        this.history.clear();
        if (history != null) this.history.addAll(history);
        this.hot.clear();
        if (hot != null) this.hot.addAll(hot);
        show();
    }

    private void show() {
        fill(historyRow, history, 2);
        fill(hotRow, hot, 1);
    }

    private void fill(LinearLayout r, List<String> words, int fixed) {
        r.removeViews(1, r.getChildCount() - fixed);
        for (String w : words) {
            TextView t = new TextView(getContext());
            t.setText(w);
            t.setPadding(16, 0, 16, 0);
            t.setOnClickListener(v -> {
                edit.setText(w);
                search();
            });
            r.addView(t, r.getChildCount() - fixed + 1);
        }
    }

    private void search() {
        String text = edit.getText().toString().trim();
        if (text.isEmpty() || listener == null) return;
        listener.Search(text);
        history.remove(text);
        history.add(0, text);
        show();
        listener.SaveOldData(history);
    }

    public interface setSearchCallBackListener {
        void Search(String str);

        void SaveOldData(ArrayList<String> list);

        void ClearOldData();

        void itemdelelte();

        void Back();
    }
}
