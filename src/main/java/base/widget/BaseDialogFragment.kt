/*
 * Subclasses supply layoutId, which is inflated into the container, and the root is passed to
 * initView for setup before it is returned. show(manager) uses the subclass's simple class name as
 * the fragment tag.
 */
package base.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class BaseDialogFragment : DialogFragment() {
    abstract val layoutId: Int

    abstract fun initView(root: View?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(layoutId, container, false)
        initView(root)
        return root
    }

    fun show(manager: FragmentManager) {
        show(manager, javaClass.simpleName)
    }
}
