// Stand-in for MultiType 3.x's me.drakeet.multitype.ItemViewBinder (not served): hands on to the served MultiType 4.3.0 binder.
package me.drakeet.multitype

import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewBinder<T, VH : RecyclerView.ViewHolder> : com.drakeet.multitype.ItemViewBinder<T, VH>()
