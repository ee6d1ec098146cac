package com.elvinex.carrier.ui.activities.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinex.carrier.R;
import com.elvinex.carrier.model.MoreModel;
import com.evdezo.base_module.utilities.enums.EnumLocale;
import com.evdezo.base_module.utilities.utilities_helper.Utilities;
import com.evdezo.design.fontAwesome.EnumFontType;
import com.evdezo.design.fontAwesome.UtilitiesText;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Lists the More screen rows. A click on any row hands that row's MoreModel to the callback.
 */
public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<MoreModel> moreList;
    private EnumLocale enumLocale;
    private final Function1<MoreModel, Unit> callback;

    MoreAdapter(Context context,
                ArrayList<MoreModel> moreList,
                EnumLocale enumLocale,
                Function1<MoreModel, Unit> callback) {
        this.context = context;
        this.moreList = moreList;
        this.enumLocale = enumLocale;
        this.callback = callback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MoreModel moreModel = moreList.get(position);
        // The icon font is applied on each bind, before the icon text is set.
        setFontAwesome(holder);

        holder.iconTextView.setText(context.getString(moreModel.getIconResource()));
        holder.settingsTextView.setText(context.getString(moreModel.getTextResource()));

        MoreSelectionType moreSelectionType = moreModel.getMoreSelectionType();

        if (moreSelectionType instanceof MoreSelectionType.MessagesInbox) {
            MoreSelectionType.MessagesInbox messagesInbox = (MoreSelectionType.MessagesInbox) moreSelectionType;

            int messagesCount = messagesInbox.getMessagesCount();

            // Badge rules: 0 or less hides the badge, and 1 to 9 shows the number. 10 and above
            // shows a capped label: "+9" in English, otherwise "9+" passed through
            // convertNumbersToArabic with the locale.
            if (messagesCount <= 0) {
                holder.messagesCount.setVisibility(View.GONE);
            } else if (messagesCount <= 9) {
                holder.messagesCount.setVisibility(View.VISIBLE);
                holder.messagesCount.setText(String.valueOf(messagesCount));
            } else {
                holder.messagesCount.setVisibility(View.VISIBLE);
                if (enumLocale == EnumLocale.English) {
                    holder.messagesCount.setText("+9");
                } else {
                    holder.messagesCount.setText(Utilities.convertNumbersToArabic("9+", enumLocale));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return moreList.size();
    }

    private void setFontAwesome(MyViewHolder moreAdapter) {
        UtilitiesText.useFontAwesome(context,
                moreAdapter.iconTextView,
                EnumFontType.Solid);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView iconTextView;
        private TextView settingsTextView;
        private TextView messagesCount;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iconTextView = itemView.findViewById(R.id.tv_icon);
            settingsTextView = itemView.findViewById(R.id.tv_settings_text);
            messagesCount = itemView.findViewById(R.id.tv_freshchat_messages_count);

            // The position is read when the click happens, not captured at bind, so it follows
            // later inserts and moves.
            itemView.setOnClickListener(v ->
                    callback.invoke(moreList.get(getBindingAdapterPosition()))
            );
        }
    }

    /**
     * Writes the count into the first MessagesInbox row's model in place and redraws only that
     * row. Later inbox rows are left alone, and with no inbox row nothing changes.
     */
    public void updateMessagesCount(int messagesCount) {
        for (int i = 0; i < moreList.size(); i++) {
            MoreModel moreModel = moreList.get(i);
            MoreSelectionType moreSelectionType = moreModel.getMoreSelectionType();

            if (moreSelectionType instanceof MoreSelectionType.MessagesInbox) {
                MoreSelectionType.MessagesInbox messagesInbox = (MoreSelectionType.MessagesInbox) moreSelectionType;
                messagesInbox.setMessagesCount(messagesCount);
                notifyItemChanged(i);
                break;
            }
        }
    }
}
