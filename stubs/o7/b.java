package o7;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import itemtype.ItemTypeEntity;

/**
 * Stand-in for the list-adapter helper library's base adapter (not served): holds the rows,
 * makes one view per row through the subclass and reports taps on a row to its listener.
 */
public abstract class b<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Told of a tap on the row at position.
     */
    public interface h {
        void a(b adapter, View view, int position);
    }

    public List<? extends T> data;
    public h onItemClickListener;

    public b(List<? extends T> data) {
        this.data = data;
    }

    /** Makes the view of a row of the given item type. */
    public abstract View createItemView(ViewGroup parent, int viewType);

    /** Shows item in a view made by createItemView. */
    public abstract void convert(View itemView, T item);

    public T getItem(int position) {
        return data.get(position);
    }

    public void setData(List<? extends T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(h listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return item instanceof ItemTypeEntity ? ((ItemTypeEntity) item).getItemType() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(createItemView(parent, viewType)) {
        };
        holder.itemView.setOnClickListener(view -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.a(this, view, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        convert(holder.itemView, getItem(position));
    }
}
