/*
 * Binds a two-tab menu layout to a FileViewModel, turning five LiveData fields and the view model
 * into view updates. Changes set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes the bits under a lock and refreshes only the views whose sources changed. Tab taps return
 * through BindingClickListener to onClick, which acts according to whether the classes view is
 * shown.
 */
package app.databinding3

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.appcompat.content.res.AppCompatResources
import app.binding.util.BindingAdapters
import app.listeners.BindingClickListener
import com.branelor.core_ui.customviews.BranelorSwitch
import com.branelor.springdale.R
import app.courses.model.CourseInfo
import app.extensions.isTrue
import app.main.activity.FileViewModel

/**
 * The 5 matches the local field ids 0 to 4 handled in onFieldChange.
 */
class ClassesSchoolsMenuBinding private constructor(
    component: DataBindingComponent?, root: View, os: Array<Any?>
) : ClassesSchoolsMenuBindingBase(component, root, 5, os[4]as BranelorSwitch, os[1]as ConstraintLayout, os[5]as FrameLayout, os[7]as ImageView, os[6]as ImageView, os[2]as AppCompatTextView, os[3]as AppCompatTextView ), BindingClickListener.Listener {
/**
 * Bits: 0x01 courses, 0x02 isClassesView, 0x04 isSwitchOn, 0x08 isHidden, 0x10 title, 0x20 view
 * model, 0x40 first binding. Bits from 0x80 up are set only on the local copy inside
 * executeBindings, to record which branch was taken.
 */
var mDirtyFlags=-1L;val mCallback2:View.OnClickListener;val mCallback1:View.OnClickListener;constructor(component:DataBindingComponent?,root:View
):this(component,root,ViewDataBinding.mapBindings(component,root,8,null,sViewsWithIds))
/**
 * Init sets only 0x40, which lies in each field mask, so the first pass evaluates every expression
 * and attaches the click listeners.
 */
init{switchOfficeScholar.setTag(null)
navigationBar.setTag(null);frameLayout.setTag(null);(os[0]as ConstraintLayout).setTag(null);tvFirstTab.setTag(null)
tvSecondTab.setTag(null)
root.setTag(R.id.dataBinding,this)
mCallback2=BindingClickListener(this,2)
mCallback1=BindingClickListener(this,1)
synchronized(this){mDirtyFlags=0x40L}
requestRebind()};override fun hasPendingBindings():Boolean{synchronized(this){if(mDirtyFlags!=0L){return true}
// Only fieldId 0, a whole-value change, ORs the field's bit and returns true. For example, a new
// title (id 4) sets 0x10, which re-runs only the title block.
return false}};override fun onFieldChange(localFieldId:Int,observable:Any?,fieldId:Int):Boolean{val flag=when(localFieldId){0->0x01L
1->0x02L
2->0x04L
3->0x08L;4->0x10L
else->return false};observable as LiveData<*>?
if(fieldId==0){synchronized(this){mDirtyFlags=mDirtyFlags or flag};return true};return false}
override fun setViewModel(viewModel:FileViewModel?){mViewModel=viewModel
synchronized(this){mDirtyFlags=mDirtyFlags or 0x20L};notifyPropertyChanged(34)
requestRebind()}
/**
 * phase is the BindingClickListener id: 1 for the first tab, 2 for the second. Both test
 * isClassesView at tap time. In the menu state the second tab copies athletics.headers, and !!
 * throws if that value is null.
 */
override fun onClick(phase:Int,view:View?){when(phase){1->{mViewModel?.let{viewModel->if(viewModel.isClassesView.value.isTrue()){viewModel.loadData()}
else{viewModel.firstTabEvent.value=Any()}}}
2->{mViewModel?.let{viewModel->if(viewModel.isClassesView.value.isTrue()){viewModel.loginRequired.value=Any()}
else{viewModel.selectedHeaders.value=viewModel.athletics.headers.value!!.toTypedArray()}}}}}
override fun executeBindings(){var isClassesViewDroidArray:String?=null
var isClassesViewDroidArray1:Drawable?=null
var isClassesViewDroidArray2:Drawable?=null
var isClassesViewDroidArray3:String?=null
var notClassesView=false
var dirtyFlags:Long
var title:String?=null
var isClassesViewValue=false
var isSwitchOnValue:Boolean?=null
var switchWeight=0.0F
var isHiddenValue=false
var titleNull=false
// Copying and clearing under the lock means a change that lands mid-pass sets fresh bits for the
// next rebind instead of being wiped.
synchronized(this){dirtyFlags=mDirtyFlags
mDirtyFlags=0L}
var secondTabVisible=true
var coursesNotEmpty=false
val viewModel=mViewModel
// Mask 0x63 includes courses, so a courses change alone re-reads isClassesView, which decides
// whether courses matter. Texts and icons use 0x62 and are not reloaded for it.
if((dirtyFlags and 0x7fL)!=0L){if((dirtyFlags and 0x63L)!=0L){var isClassesView:LiveData<Boolean>?=null
if(viewModel!=null){isClassesView=viewModel.isClassesView}
updateRegistration(1,isClassesView)
isClassesViewValue=ViewDataBinding.safeUnbox(isClassesView?.value)
if((dirtyFlags and 0x62L)!=0L){dirtyFlags=if(isClassesViewValue){dirtyFlags or 0x100L or 0x400L or 0x4000L or 0x40000L}
else{dirtyFlags or 0x80L or 0x200L or 0x2000L or 0x20000L}}
if((dirtyFlags and 0x62L)!=0L){isClassesViewDroidArray=if(isClassesViewValue){tvFirstTab.resources.getString(R.string.classes)}
else{tvFirstTab.resources.getString(R.string.menu)}
isClassesViewDroidArray1=if(isClassesViewValue){AppCompatResources.getDrawable(tvFirstTab.context,R.drawable.ic_classes)}
else{AppCompatResources.getDrawable(tvFirstTab.context,R.drawable.ic_menu)}
isClassesViewDroidArray2=if(isClassesViewValue){AppCompatResources.getDrawable(tvSecondTab.context,R.drawable.ic_menu)}
else{AppCompatResources.getDrawable(tvSecondTab.context,R.drawable.ic_school)}
isClassesViewDroidArray3=if(isClassesViewValue){tvSecondTab.resources.getString(R.string.menu)}
else{tvSecondTab.resources.getString(R.string.schools)}}
notClassesView=!isClassesViewValue
if((dirtyFlags and 0x63L)!=0L){dirtyFlags=if(notClassesView){dirtyFlags or 0x10000L}
else{dirtyFlags or 0x8000L}}}
if((dirtyFlags and 0x64L)!=0L){var isSwitchOn:LiveData<Boolean>?=null
viewModel?.let{isSwitchOn=it.isSwitchOn}
updateRegistration(2,isSwitchOn)
isSwitchOnValue=isSwitchOn?.value
val isSwitchOnFlag=ViewDataBinding.safeUnbox(isSwitchOnValue)
if((dirtyFlags and 0x64L)!=0L){dirtyFlags=if(isSwitchOnFlag){dirtyFlags or 0x1000L}
else{dirtyFlags or 0x800L}}
if(isSwitchOnFlag){switchWeight=1.0F}}
if((dirtyFlags and 0x68L)!=0L){var isHidden:LiveData<Boolean>?=null
viewModel?.let{isHidden=it.isHidden}
updateRegistration(3,isHidden)
isHiddenValue=!ViewDataBinding.safeUnbox(isHidden?.value)}
if((dirtyFlags and 0x70L)!=0L){var _title:LiveData<String>?=null
viewModel?.let{_title=it.title}
updateRegistration(4,_title)
title=_title?.value
titleNull=title!=null}}
// courses are only looked at while the classes view is shown
if((dirtyFlags and 0x8000L)!=0L){var courses:LiveData<List<CourseInfo>>?=null
viewModel?.let{courses=it.courses}
updateRegistration(0,courses)
// A missing LiveData or a null list makes the elvis give false, so coursesNotEmpty is true and the
// tab stays visible. Only a non-null empty list hides it.
coursesNotEmpty=!(courses?.value?.isEmpty()?:false)}
// In the menu state secondTabVisible stays true; in the classes state it follows the courses, so
// an empty list gives false.
val unboxedLong63=dirtyFlags and 0x63L
if(unboxedLong63!=0L){if(!notClassesView){secondTabVisible=coursesNotEmpty}}
else{secondTabVisible=false}
if((dirtyFlags and 0x64L)!=0L){switchOfficeScholar.isChecked=ViewDataBinding.safeUnbox(isSwitchOnValue)
val layoutParams=tvSecondTab?.layoutParams as ConstraintLayout.LayoutParams?
// 1 while the switch is on, else 0
if(layoutParams!=null){layoutParams.horizontalWeight=switchWeight}}
if((dirtyFlags and 0x68L)!=0L){BindingAdapters.setVisibleIf(navigationBar,isHiddenValue)}
if((dirtyFlags and 0x70L)!=0L){BindingAdapters.setVisibleIf(frameLayout,titleNull)}
// The classes view shows classes with ic_classes, then menu with ic_menu; otherwise it shows menu
// with ic_menu, then schools with ic_school, each icon drawn above its text.
if((dirtyFlags and 0x62L)!=0L){tvFirstTab?.setCompoundDrawablesRelativeWithIntrinsicBounds(null,isClassesViewDroidArray1,null,null)
BindingAdapters.setTextWithTransition(tvFirstTab,isClassesViewDroidArray)
tvSecondTab?.setCompoundDrawablesRelativeWithIntrinsicBounds(null,isClassesViewDroidArray2,null,null)
BindingAdapters.setTextWithTransition(tvSecondTab,isClassesViewDroidArray3)}
// Bit 0x40 comes only from init, so the listeners are attached once; the callbacks read mViewModel
// when tapped.
if((dirtyFlags and 0x40L)!=0L){tvFirstTab.setOnClickListener(mCallback1)
tvSecondTab.setOnClickListener(mCallback2)}
if(unboxedLong63!=0L){BindingAdapters.setVisibleIf(tvSecondTab,secondTabVisible)}}
companion object{val sViewsWithIds:SparseIntArray
init{val tempSparseIntArray=SparseIntArray();tempSparseIntArray.put(R.id.iv_splash_bg,6);tempSparseIntArray.put(R.id.iv_logo_and_text,7);sViewsWithIds=tempSparseIntArray}}}
