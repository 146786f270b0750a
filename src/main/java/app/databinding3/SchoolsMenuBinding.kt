/*
 * Binds a schools menu layout to a SchoolViewModel, driving the toggle button text, the title text
 * and typeface, and the image button's visibility from the single LiveData isMyShown. A value
 * change or a new view model sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * takes the bits under a lock and updates the views. A tap on the toggle button posts the inverse
 * of isMyShown to toggleState.
 */
package app.databinding3

import android.graphics.Typeface
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.binding.util.BindingAdapters
import app.extensions.isTrue
import app.listeners.BindingClickListener
import com.branelor.springdale.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.alterac.blurkit.BlurLayout
import app.schools.SchoolViewModel
import androidx.transition.Fade
import androidx.transition.TransitionManager

class SchoolsMenuBinding private constructor(
    component: DataBindingComponent?, root: View, os: Array<Any?>
) : SchoolsMenuBindingBase(component, root, 1, os[8]as FloatingActionButton, os[0]as BlurLayout, os[4]as ConstraintLayout, os[6]as View, os[3]as MaterialButton, os[7]as RecyclerView, os[2]as AppCompatImageButton, os[1]as TextView, os[5]as TextView ), BindingClickListener.Listener {
/**
 * Bits: 1 isMyShown value, 2 view model, 4 first binding; init replaces the start value with 4.
 */
var mDirtyFlags=-1L;val mCallback1:View.OnClickListener;constructor(component:DataBindingComponent?,root:View
):this(component,root,ViewDataBinding.mapBindings(component, root, 9, null, sViewsWithIds))
init{blurLayout.setTag(null)
toggleButton.setTag(null);imageButton.setTag(null);titleText.setTag(null)
root.setTag(R.id.dataBinding,this)
mCallback1=BindingClickListener(this,1)
synchronized(this){mDirtyFlags=4L}
requestRebind()};override fun hasPendingBindings():Boolean{synchronized(this){if(mDirtyFlags!=0L){return true}
// Only local field 0 is tracked; other ids and non-value changes return false.
return false}};override fun onFieldChange(localFieldId:Int,observable:Any?,fieldId:Int):Boolean{if(localFieldId!=0){return false};observable as LiveData<*>?
if(fieldId==0){synchronized(this){mDirtyFlags=mDirtyFlags or 1L};return true};return false}
override fun setViewModel(viewModel:SchoolViewModel?){mViewModel=viewModel
synchronized(this){mDirtyFlags=mDirtyFlags or 2L};notifyPropertyChanged(34)
requestRebind()}
/**
 * Any callback id toggles: the current isMyShown value, with null unboxed to false, is inverted
 * and posted, so a null value posts true. postValue delivers on the main thread, after this method
 * returns.
 */
override fun onClick(phase:Int,view:View?){mViewModel?.let{viewModel->val isMyShown=viewModel.isMyShown
if(isMyShown!=null){val isShown=ViewDataBinding.safeUnbox(isMyShown.value)
viewModel.toggleState.postValue(!isShown)}}}
override fun executeBindings(){var dirtyFlags:Long;var isMyShownString:String?=null
var mySchoolsTitleString:String?=null
var isMyShownValue:Boolean?=null
var isMyShownFlag=false
// Clearing under the lock lets a change that lands mid-pass trigger its own rebind.
synchronized(this){dirtyFlags=mDirtyFlags
mDirtyFlags=0L}
val viewModel=mViewModel
// Every bit lies in 0x7, so each pass re-reads isMyShown. Shown gives see_all_schools and
// my_schools_title, otherwise see_my_schools and schools.
if((dirtyFlags and 0x7L)!=0L){var isMyShown:LiveData<Boolean>?=null
if(viewModel!=null){isMyShown=viewModel.isMyShown}
updateRegistration(0,isMyShown)
isMyShownValue=isMyShown?.value
isMyShownFlag=ViewDataBinding.safeUnbox(isMyShownValue)
if((dirtyFlags and 0x7L)!=0L){dirtyFlags=if(isMyShownFlag){dirtyFlags or 0x10L or 0x40L}
else{dirtyFlags or 0x8L or 0x20L}
dirtyFlags=if(isMyShownFlag){dirtyFlags or 0x100L}
else{dirtyFlags or 0x80L}}
isMyShownString=if(isMyShownFlag){toggleButton.resources.getString(R.string.see_all_schools)}
else{toggleButton.resources.getString(R.string.see_my_schools)}
mySchoolsTitleString=if(isMyShownFlag){titleText.resources.getString(R.string.my_schools_title)}
else{titleText.resources.getString(R.string.schools)}}
// Bit 4 comes only from init, so the listener is attached once.
val unboxedLong4=dirtyFlags and 0x4L
if(unboxedLong4!=0L){toggleButton.setOnClickListener(mCallback1)}
if((dirtyFlags and 0x7L)!=0L){BindingAdapters.setTextWithTransition(toggleButton,isMyShownString)
val toggleView:View?=imageButton
// fade in when shown, fade out when hidden
val fade=if(isMyShownValue.isTrue()){Fade(Fade.IN)}
else{Fade(Fade.OUT)}
// The transition must begin before visibility changes, since TransitionManager captures the scene
// under the root at this call and animates the changes made afterwards.
if(toggleView!=null){TransitionManager.beginDelayedTransition(toggleView.rootView as ViewGroup,fade)
toggleView.visibility=if(isMyShownValue.isTrue()){View.VISIBLE}
else{View.GONE}}
val title=titleText
// bold title while the user's own schools are shown
if(title!=null){title.setTypeface(null,if(isMyShownFlag.isTrue()){Typeface.BOLD}
else{Typeface.NORMAL})}
BindingAdapters.setTextWithTransition(titleText,mySchoolsTitleString)}}
companion object{val sViewsWithIds:SparseIntArray
/**
 * Views with ids but no binding expressions, at array slots 4 to 8.
 */
init{val tempSparseIntArray=SparseIntArray();tempSparseIntArray.put(R.id.cl_schools_menu_fragment,4);tempSparseIntArray.put(R.id.tv_onboarding_tap,5);tempSparseIntArray.put(R.id.listSeparator,6);tempSparseIntArray.put(R.id.rv_schools_menu_fragment,7);tempSparseIntArray.put(R.id.b_close,8);sViewsWithIds=tempSparseIntArray}}}
