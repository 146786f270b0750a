/*
 * Routes clicks from many screens, dialogs and views through one listener class. Each constructor
 * takes one concrete owner, stores it as target and records a numeric code in transformerType.
 * onClick switches on that code, casts target back to the matching type and runs that owner's
 * action, such as navigating, dismissing, validating a link, opening a selection dialog or
 * animating a switch. Code and target are fixed at construction, so a listener always acts on the
 * owner it was built with.
 */
package app.callbacks

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.app.documents.ui.DocumentsDetailFragment
import com.branelor.app.documents.ui.DocumentsFragment
import com.branelor.app.documents.ui.DownloadFileDialog
import com.branelor.core_ui.customviews.BranelorSwitch
import com.branelor.core_ui.webview.WebViewFragment
import com.branelor.gallery.GalleryActivity
import com.branelor.rooms.messages.list.ui.MessagesListFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadMembersFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox
import athletics.SportSelectionListener
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.springdale.R
import app.binding.util.OnboardingDialogFragment
import feeds.IdName
import java.io.Serializable
import app.schools.SelectSchoolsFragment
import app.sections.SectionsMenuFragment
import app.search.ui.ItemLabelProvider
import app.search.ui.ItemSelectionProvider
import app.search.ui.SelectionDialog
import app.attachments.ui.GoogleDriveLinkDialog
import app.attachments.ui.InsertLinkDialog
import app.binding.util.showStatusSnackbar as showSnackbar
import util.isDriveLink
import widgets.SwitchColorListener
import widgets.SwitchEndListener
import widgets.SwitchStartListener

/**
 *  Click listener that runs the click handling of the screen or view it was
 *  created for; [transformerType] selects which one [target] is.
 */
class ViewClickListener : View.OnClickListener {
    /**
     * Numeric code chosen by the constructor. The values 10, 17 and 19 are never assigned, and 22
     * has no branch of its own, so it is handled by the else branch of onClick.
     */
    val transformerType: Int
    /**
     * Owner the click acts on. Its runtime type must match transformerType, or the cast in onClick
     * throws ClassCastException.
     */
    val target: Any

    /**
     * Branch order does not matter because each code appears once. Any code without its own
     * branch, which among the constructors is only 22, is treated as a SelectionDialog.
     */
    override fun onClick(view: View) {
        when (transformerType) {
            0 -> (target as DocumentsDetailFragment).requireActivity().onBackPressed()
            1 -> (target as DocumentsFragment).onFilterConfirmedClick()
            2 -> {
                val downloadDialog = target as DownloadFileDialog
                // Removing by id through DownloadManager cancels the pending download and deletes
                // any partly downloaded file before the dialog closes.
                downloadDialog.downloadManager.remove(downloadDialog.downloadId)
                // dialog is null when the fragment has no dialog, and then nothing is dismissed.
                downloadDialog.dialog?.dismiss()
            }
            3 -> (target as SelectSchoolsFragment).dismiss()
            4 -> NavHostFragment.findNavController(target as SectionsMenuFragment)
                .navigate(R.id.settings_nav_graph, null, null, null)
            5 -> (target as AttachmentViewerFragment).requireActivity().onBackPressed()
            6 -> {
                val linkDialog = target as GoogleDriveLinkDialog
                // The link is accepted and the dialog closed only when isDriveLink passes.
                // Otherwise the dialog stays open with the input flagged and an error snackbar
                // shown.
                if (linkDialog.binding.linkInput.text.toString().isDriveLink()) {
                    linkDialog.onLinkInserted(linkDialog.binding.linkInput.text.toString())
                    linkDialog.dismiss()
                } else {
                    linkDialog.binding.linkInput.setError(true)
                    linkDialog.binding.root.showSnackbar(R.string.google_drive_link_error, true)
                }
            }
            7 -> {
                val linkDialog = target as InsertLinkDialog
                if (URLUtil.isNetworkUrl(linkDialog.binding.linkInput.text.toString())) {
                    linkDialog.onLinkInserted(linkDialog.binding.linkInput.text.toString())
                    linkDialog.dismiss()
                } else {
                    linkDialog.binding.linkInput.setError(true)
                    linkDialog.binding.root.showSnackbar(R.string.link_error, true)
                }
            }
            8 -> {
                val onboardingDialog = target as OnboardingDialogFragment
                // onConfirm is optional, and the dialog is dismissed whether or not it is set.
                onboardingDialog.onConfirm?.invoke()
                onboardingDialog.dismiss()
            }
            9 -> {
                // Animates both label colors and the indicator position towards the new selection.
                val branelorSwitch = target as BranelorSwitch
                // Starting from its current text color, the end label moves to the unselected
                // color when the start side is selected and to the selected color otherwise. The
                // start label below takes the opposite color, so exactly one label ends
                // highlighted.
                val endLabelAnimator = ValueAnimator.ofArgb(
                    branelorSwitch.resolveColor(branelorSwitch.binding.endLabel.textColors.defaultColor),
                    branelorSwitch.resolveColor(
                        if (branelorSwitch.isStartSelected) branelorSwitch.unselectedColor else branelorSwitch.selectedColor
                    )
                )
                // Each of the three animators gets its own SwitchColorListener with a different
                // index: 0 here, 1 for the start label and 2 for the indicator.
                endLabelAnimator.addUpdateListener(SwitchColorListener(branelorSwitch, 0))
                val startLabelAnimator = ValueAnimator.ofArgb(
                    branelorSwitch.resolveColor(branelorSwitch.binding.startLabel.textColors.defaultColor),
                    branelorSwitch.resolveColor(
                        if (branelorSwitch.isStartSelected) branelorSwitch.selectedColor else branelorSwitch.unselectedColor
                    )
                )
                startLabelAnimator.addUpdateListener(SwitchColorListener(branelorSwitch, 1))
                // The indicator moves from its current horizontal bias to 0 (start edge) when the
                // start side is selected, and to 1 (end edge) otherwise. For example, bias 1.0
                // with the start side selected animates from 1.0 to 0.0.
                val indicatorAnimator = ValueAnimator.ofFloat(
                    (branelorSwitch.binding.indicator.layoutParams as ConstraintLayout.LayoutParams).horizontalBias,
                    if (branelorSwitch.isStartSelected) 0.0f else 1.0f
                )
                indicatorAnimator.addUpdateListener(SwitchColorListener(branelorSwitch, 2))
                // Cancelling the previous set first stops a quick second click from running two
                // sets that write the same colors and bias at once.
                branelorSwitch.animatorSet?.cancel()
                val animatorSet = AnimatorSet()
                // An AnimatorSet duration applies to all its child animators, so all three finish
                // together after 300 ms.
                animatorSet.duration = 300L
                animatorSet.addListener(SwitchStartListener(branelorSwitch))
                animatorSet.addListener(SwitchEndListener(branelorSwitch))
                animatorSet.playTogether(endLabelAnimator, startLabelAnimator, indicatorAnimator)
                animatorSet.start()
                // Kept on the switch so the next click can cancel it before starting a new set.
                branelorSwitch.animatorSet = animatorSet
            }
            // Plain delegation: the wrapped listener receives the same view.
            11 -> (target as View.OnClickListener).onClick(view)
            12 -> NavHostFragment.findNavController(target as WebViewFragment).popBackStack()
            13 -> (target as GalleryActivity).finish()
            18 -> NavHostFragment.findNavController(target as MessagesThreadMembersFragment).navigateUp()
            21 -> NavHostFragment.findNavController(target as MessagesListFragment)
                .navigate(R.id.messages_thread_nav_graph, null, null, null)
            14 -> {
                val fragment = target as AthleticsFragment
                val fragmentManager = fragment.childFragmentManager
                val title = fragment.getString(R.string.choose_team_sport)
                val viewModel = fragment.viewModel
                // A null sports value gives an empty items array instead of failing.
                val items = (viewModel.sports.value?.map {
                    viewModel.selectionItemMapper.toFilter(it.id, it.name)
                } ?: emptyList()).toTypedArray()
                val selectedViewModel = fragment.viewModel
                // Preselected entries come from selectedSports and are mapped with the same
                // toFilter call as the items.
                val selectedItems = (selectedViewModel.selectedSports.value?.map {
                    selectedViewModel.selectionItemMapper.toFilter(it.id, it.name)
                } ?: emptyList()).toTypedArray()
                val selectionListener = SportSelectionListener(fragment)
                val selectionDialog = SelectionDialog<IdName>()
                selectionDialog.labelProvider = ItemLabelProvider
                selectionDialog.callback = selectionListener
                selectionDialog.dismissListener = ItemSelectionProvider
                // Configuration travels in the arguments Bundle instead of constructor parameters,
                // so the fragment manager keeps it when it recreates the dialog.
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putSerializable("items", items as Serializable)
                bundle.putSerializable("selected_items", selectedItems as Serializable)
                bundle.putBoolean("single_selection", false)
                bundle.putBoolean("min_one_selected", false)
                bundle.putBoolean("list_headers", false)
                bundle.putBoolean("is_search_active", false)
                selectionDialog.arguments = bundle
                selectionDialog.show(fragmentManager, "javaClass")
            }
            15 -> {
                val fragment = target as DiningFragment
                val navController = NavHostFragment.findNavController(fragment)
                // Falls back to a fixed statement URL when the view model has no statement or its
                // url is null. The title likewise falls back to an empty string.
                val url = fragment.viewModel.nonDiscriminationStatement.value?.url
                    ?: "https://www.usda.gov/non-discrimination-statement"
                val title = fragment.viewModel.nonDiscriminationStatement.value?.title ?: ""
                // The webview graph receives url and title as its start arguments.
                navController.navigate(
                    R.id.webview_fragment_nav_graph,
                    bundleOf("url" to url, "title" to title),
                    null,
                    null
                )
            }
            16 -> NavHostFragment.findNavController(target as MessagesThreadAttachmentsFragment).navigateUp()
            // Does nothing when the box has no listener set.
            20 -> (target as SenderCenterBox).listener?.onAddAttachmentClicked()
            else -> (target as SelectionDialog<*>).binding.searchView.setIconified(true)
        }
    }

    /**
     * Each constructor pairs one owner type with its code. Adding an owner needs a new constructor
     * and a matching onClick branch with a code not used elsewhere.
     */
    constructor(fragment: MessagesThreadMembersFragment) {
        transformerType = 18
        target = fragment
    }

    constructor(fragment: MessagesListFragment) {
        transformerType = 21
        target = fragment
    }

    constructor(fragment: SectionsMenuFragment) {
        transformerType = 4
        target = fragment
    }

    constructor(dialog: OnboardingDialogFragment) {
        transformerType = 8
        target = dialog
    }

    constructor(listener: View.OnClickListener) {
        transformerType = 11
        target = listener
    }

    constructor(fragment: AttachmentViewerFragment) {
        transformerType = 5
        target = fragment
    }

    constructor(branelorSwitch: BranelorSwitch) {
        transformerType = 9
        target = branelorSwitch
    }

    constructor(fragment: DocumentsDetailFragment) {
        transformerType = 0
        target = fragment
    }

    constructor(fragment: DocumentsFragment) {
        transformerType = 1
        target = fragment
    }

    constructor(dialog: DownloadFileDialog) {
        transformerType = 2
        target = dialog
    }

    constructor(fragment: WebViewFragment) {
        transformerType = 12
        target = fragment
    }

    constructor(activity: GalleryActivity) {
        transformerType = 13
        target = activity
    }

    constructor(fragment: AthleticsFragment) {
        transformerType = 14
        target = fragment
    }

    constructor(fragment: DiningFragment) {
        transformerType = 15
        target = fragment
    }

    constructor(fragment: MessagesThreadAttachmentsFragment) {
        transformerType = 16
        target = fragment
    }

    constructor(box: SenderCenterBox) {
        transformerType = 20
        target = box
    }

    /**
     * Code 22 has no explicit branch and reaches the else branch, which collapses the dialog's
     * search view with setIconified(true).
     */
    constructor(dialog: SelectionDialog<*>) {
        transformerType = 22
        target = dialog
    }

    constructor(dialog: GoogleDriveLinkDialog) {
        transformerType = 6
        target = dialog
    }

    constructor(dialog: InsertLinkDialog) {
        transformerType = 7
        target = dialog
    }

    constructor(fragment: SelectSchoolsFragment) {
        transformerType = 3
        target = fragment
    }
}
