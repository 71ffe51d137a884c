/*
 * Shows one page per title string, all from the same layout, and reports taps on a page's next
 * button to the listener with that page's position; the listener decides what moving on means.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.headphone.R;

import java.util.List;

/**
 * One guide page a title, each with a next button.
 */
public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.PageHolder> {
    private final Context context;
    private final List<String> titles;
    private final int layoutId;
    private final OnNextClickListener listener;

    public GuideAdapter(Context context, List<String> titles, int layoutId, OnNextClickListener listener) {
        this.context = context;
        this.titles = titles;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        holder.title.setText(titles.get(position));
        // The position is read when the button is tapped rather than captured at bind, so it
        // follows later moves; it is RecyclerView.NO_POSITION if the holder has left the adapter.
        holder.next.setOnClickListener(v -> listener.onNextClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public interface OnNextClickListener {
        void onNextClick(int position);
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final View next;

        PageHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            next = itemView.findViewById(R.id.btn_next);
        }
    }
}
