/*
 * Shows profile rows in a RecyclerView and draws each icon as a Font Awesome glyph taken from a
 * string resource. Rows with missing essential fields are flagged with an icon. A tap passes that
 * row's ProfileItemModel to the callback. The adapter indexes the list it was given by position,
 * so changes to that list need a matching notify call.
 */
package com.elvinex.carrier.ui.activities.more

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elvinex.carrier.R
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.IconPosition
import com.evdezo.design.fontAwesome.IconStyle
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.design.fontAwesome.setFaIcon

import java.util.ArrayList

class ProfileListAdapter(private val context: Context, private val profileList: ArrayList<ProfileItemModel>, private val callback: (ProfileItemModel) -> Unit) : RecyclerView.Adapter<ProfileListAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val iconTextView: TextView = view.findViewById(R.id.tv_icon)
        internal val settingsTextView: TextView = view.findViewById(R.id.tv_settings_text)

        init {
            // The holder's current position is read at click time, so the callback gets whichever
            // row the holder now shows, not the row it was created for.
            view.setOnClickListener { callback(profileList[bindingAdapterPosition]) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_more, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = profileList[position]
        setFontAwesome(holder)
        // The icon resource is a string whose text appears as a glyph through the Font Awesome
        // typeface set just above.
        holder.iconTextView.setText(context.getString(model.iconResource))
        holder.settingsTextView.setText(context.getString(model.textResource))

        // The end-positioned red exclamation icon is added only for rows flagged as incomplete.
        if(model.hasMissingEssentialFields)
            holder.settingsTextView.setFaIcon(
                R.string.fa_exclamation_circle,
                IconStyle.Solid,
                IconPosition.End,
                R.color.red_dark
            )
    }

    override fun getItemCount(): Int {
        return profileList.size
    }

    private fun setFontAwesome(holder: MyViewHolder) {
        UtilitiesText.useFontAwesome(context, holder.iconTextView, EnumFontType.Regular)
    }
}
