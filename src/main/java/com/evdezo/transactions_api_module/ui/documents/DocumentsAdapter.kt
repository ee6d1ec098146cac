/*
 * Binds each shipment document to a row that shows its type label, in the type's colour, over a
 * thumbnail loaded from the document's link. The list and the click callback are fixed when the
 * adapter is built, and rows report taps by position, so the caller maps the position back to its
 * own list.
 */
package com.evdezo.transactions_api_module.ui.documents

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evdezo.base_module.utilities.enums.EnumDocType
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.model.DocumentModel

/** A shipment's documents as thumbnails with their type; a tap opens the one at that position. */
class DocumentsAdapter(
    private val context: Context?,
    private val documents: List<DocumentModel>,
    private val onDocumentClicked: OnDocumentClicked,
) : RecyclerView.Adapter<DocumentsAdapter.ViewHolder>() {

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface OnDocumentClicked {
        fun onClick(position: Int)
    }

    /**
     * Finds both views once per inflated row, so binding never looks them up again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_document)
        val type: TextView = view.findViewById(R.id.tv_document_type)
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches each row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_shipment_document, parent, false)
    )

    /**
     * Holders are recycled, so every branch sets the label text; a document with no type or type
     * None clears the text a previous document left behind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val document = documents[position]
        val docType = document.enumDocType
        if (docType != null && docType != EnumDocType.None) {
            holder.type.setText(docType.labelName)
            holder.type.setTextColor(ContextCompat.getColor(holder.itemView.context, docType.colorResource))
        } else {
            holder.type.text = ""
        }
        // The thumbnail loads only when the adapter was given a context.
        context?.let { Glide.with(it).load(document.link).into(holder.image) }
        // The position is read when the tap happens rather than when the row is bound, so it stays
        // right after rows move; RecyclerView gives NO_POSITION (-1) if the row is no longer
        // bound.
        holder.itemView.setOnClickListener { onDocumentClicked.onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = documents.size
}
