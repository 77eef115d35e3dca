/*
 * A single Runnable whose integer tag picks one of many small tasks: UI updates, animation steps,
 * executor and queue work, and library housekeeping. Each case casts the shared target to its own
 * type. Two cases repost this same instance to form a loop: the fling scroller and the playback
 * clock. The serial-executor case drains a queue under that queue's lock. Several cases reach
 * private members of library classes by name through LibraryAccess, so they rely on those names
 * being present in the bundled library versions.
 */
package com.melriza.socialname.Utils;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.luck.lib.camerax.PictureCameraActivity;
import com.luck.picture.lib.magical.BuildRecycleItemViewParams;
import com.luck.picture.lib.magical.MagicalView;
import com.luck.picture.lib.magical.MagicalViewWrapper;
import com.luck.picture.lib.magical.ViewParams;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.utils.DateUtils;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.suke.widget.SwitchButton;

public final class DispatchRunnable3 implements Runnable {
    /**
     * Selects the case in run(). The target must be of the type that case casts to, or run()
     * throws ClassCastException. The field is not final, unlike the target.
     */
    public int tag;
    public final Object target;

    /**
     * Shortcut for the voice-record task, tag 18.
     */
    public DispatchRunnable3(VoiceRecordView voiceRecordView) {
        this(18, voiceRecordView);
    }

    public DispatchRunnable3(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    // Runs queued tasks one after another until the queue is empty.
    public final void drainQueue() {
        Runnable runnable;
        boolean interrupted = false;
        boolean started = false;
        try {
            while (true) {
                // The queue doubles as the lock for state and runCount, so each claim check and
                // each poll is atomic against other code that locks the same queue.
                synchronized (((SerialExecutorState) this.target).queue) {
                    if (!started) {
                        // State 4 marks an active drain, so a second invocation leaves at once.
                        // Otherwise this call claims the state once per drain and increments
                        // runCount.
                        if (((SerialExecutorState) this.target).state == 4) {
                            return;
                        }
                        ((SerialExecutorState) this.target).runCount++;
                        ((SerialExecutorState) this.target).state = 4;
                        started = true;
                    }
                    runnable = (Runnable) ((SerialExecutorState) this.target).queue.poll();
                    // Finding the queue empty and resetting state to 1 happen under the same lock,
                    // so the next run() can claim the drain again.
                    if (runnable == null) {
                        ((SerialExecutorState) this.target).state = 1;
                        return;
                    }
                }
                // Each task starts with the interrupt flag cleared, so one task's interrupt does
                // not reach the next. The flags are accumulated and restored once in the finally
                // block.
                interrupted |= Thread.interrupted();
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    // A RuntimeException is logged and draining continues with the next task. An
                    // Error propagates to case 5 in run().
                    FriendsState.log("SequentialExecutor", "Exception while executing runnable " + runnable, e);
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        Object currentState;
        switch (this.tag) {
            case 0:
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.target;
                animatedDrawable.setRunning(true);
                animatedDrawable.invalidateSelf();
                break;
            case 1:
                StatefulDrawable statefulDrawable = (StatefulDrawable) this.target;
                statefulDrawable.cache = null;
                statefulDrawable.drawableStateChanged();
                break;
            case 2:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                // Acts only when the library's private pending-show flag is set. It shows the
                // keyboard and clears the flag, so the same request is not repeated.
                if ((boolean) LibraryAccess.get(searchAutoComplete, "mHasPendingShowSoftInputRequest")) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    LibraryAccess.set(searchAutoComplete, "mHasPendingShowSoftInputRequest", false);
                    break;
                } else {
                    return;
                }
            case 3:
                // Toolbar.showOverflowMenu() asks its menu view, which asks its presenter, as below.
                Toolbar actionMenuView = (Toolbar) this.target;
                if (actionMenuView != null) {
                    Toolbar menuPresenter = actionMenuView;
                    if (menuPresenter != null) {
                        menuPresenter.showOverflowMenu();
                    }
                    break;
                }
                break;
            case 4:
                DelayedTask delayedTask = (DelayedTask) this.target;
                // getAndSet(null) is atomic, so across concurrent runs only the one that finds a
                // non-null value removes the task from the handler.
                if (((CancelableRunnable) delayedTask.task).pending.getAndSet(null) != null) {
                    ((Handler) delayedTask.handler).removeCallbacks((CancelableRunnable) delayedTask.task);
                    break;
                } else {
                    return;
                }
            case 5:
                try {
                    drainQueue();
                    return;
                } catch (Error error) {
                    // An Error thrown by a task leaves state at 4, so it is reset to 1 here before
                    // rethrowing. Without this, every later run would see state 4 and return
                    // without draining.
                    synchronized (((SerialExecutorState) this.target).queue) {
                        ((SerialExecutorState) this.target).state = 1;
                        throw error;
                    }
                }
            case 6:
                ((ListenableFuture) this.target).cancel(true);
                break;
            case 7:
                PopupHolder popupHolder = (PopupHolder) this.target;
                popupHolder.results = null;
                popupHolder.futures = null;
                break;
            case 8:
                FlingScroller flingScroller = (FlingScroller) this.target;
                // Once running is false, nothing happens and nothing is reposted; this is how the
                // frame loop stops.
                if (flingScroller.running) {
                    if (flingScroller.startPending) {
                        flingScroller.startPending = false;
                        ScrollerCurve scrollerCurve = flingScroller.curve;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scrollerCurve.startTime = currentAnimationTimeMillis;
                        scrollerCurve.finishTime = -1L;
                        scrollerCurve.lastTime = currentAnimationTimeMillis;
                        scrollerCurve.fraction = 0.5f;
                    }
                    ScrollerCurve scrollerCurve2 = flingScroller.curve;
                    // The fling counts as finished only after finishTime is set and settleWindow
                    // more milliseconds have passed. The -1 stored on start never counts.
                    boolean finished = scrollerCurve2.finishTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollerCurve2.finishTime + scrollerCurve2.settleWindow;
                    if (!finished) {
                        if (flingScroller.canContinue()) {
                            // A synthetic ACTION_CANCEL (action 3) is sent once, so the view drops
                            // any touch gesture in progress before scrolling by code.
                            if (flingScroller.touchPending) {
                                flingScroller.touchPending = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                                flingScroller.view.onTouchEvent(obtain);
                                obtain.recycle();
                            }
                            // A lastTime of 0 means the start step above never ran on this curve.
                            if (scrollerCurve2.lastTime == 0L) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long now = AnimationUtils.currentAnimationTimeMillis();
                            float value = scrollerCurve2.getValueAt(now);
                            long elapsed = now - scrollerCurve2.lastTime;
                            scrollerCurve2.lastTime = now;
                            // The curve value v is weighted by 4v − 4v², which is 0 at v=0 and v=1
                            // and peaks at 1 for v=0.5. Example: elapsed 16 ms, v 0.5 and velocity
                            // 2 give 16 × 1 × 2 = 32 pixels. The int cast truncates toward zero.
                            int scrollDelta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scrollerCurve2.velocity);
                            flingScroller.recycler.scrollListBy(scrollDelta);
                            // Reposting this same runnable for the next animation frame keeps the
                            // fling going until one of the stop branches clears running.
                            flingScroller.view.postOnAnimation(this);
                            break;
                        } else {
                            flingScroller.running = false;
                            break;
                        }
                    } else {
                        flingScroller.running = false;
                        break;
                    }
                } else {
                    return;
                }
            case 9:
                ((BottomSheetHost) this.target).applyState(0);
                break;
            case 10:
                LiveData liveData = (LiveData) this.target;
                // The pending value is taken and reset to LiveData's NOT_SET marker inside its own
                // data lock, then delivered with setValue outside the lock. A later post therefore
                // starts from an empty slot.
                synchronized (LibraryAccess.get(liveData, "mDataLock")) {
                    currentState = LibraryAccess.get(liveData, "mPendingData");
                    LibraryAccess.set(liveData, "mPendingData", LibraryAccess.get(LiveData.class, "NOT_SET"));
                }
                LibraryAccess.call(liveData, "setValue", currentState);
                break;
            case 11:
                PagerView pagerView = (PagerView) this.target;
                pagerView.setScrollState(0);
                pagerView.populate();
                break;
            case 12:
                FragmentStateAdapter fragmentAdapter = (FragmentStateAdapter) this.target;
                LibraryAccess.set(fragmentAdapter, "mIsInGracePeriod", false);
                LibraryAccess.call(fragmentAdapter, "gcFragments");
                break;
            case 13:
                ItemDispatcher itemDispatcher = (ItemDispatcher) this.target;
                itemDispatcher.dispatcher.dispatch(itemDispatcher);
                break;
            case 14:
                QueueWorker queueWorker = (QueueWorker) this.target;
                // This loop runs until its thread is interrupted, then keeps the flag and returns.
                while (true) {
                    try {
                        queueWorker.process((QueueTask) queueWorker.queue.remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 15:
                SheetSettler sheetSettler = (SheetSettler) this.target;
                sheetSettler.pending = false;
                BottomSheetHost bottomSheetHost = sheetSettler.host;
                // When the host exists and reports ready, it performs the settle. Otherwise the
                // target state is applied directly, but only while the behaviour is still
                // STATE_SETTLING.
                if (bottomSheetHost != null && bottomSheetHost.ensureReady(true)) {
                    sheetSettler.settleTo(sheetSettler.targetState);
                    break;
                } else {
                    BottomSheetBehavior bottomSheetBehavior = sheetSettler.behavior;
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
                        bottomSheetBehavior.setState(sheetSettler.targetState);
                        break;
                    }
                }
                break;
            case 16:
                VideoPlayerHost videoPlayerHost = (VideoPlayerHost) this.target;
                videoPlayerHost.displayId = videoPlayerHost.cameraView.getDisplay().getDisplayId();
                break;
            case 17:
                PictureCameraActivity pictureCameraActivity = (PictureCameraActivity) this.target;
                pictureCameraActivity.B.setCameraConfig(pictureCameraActivity.getIntent());
                break;
            case 18:
                VoiceRecordView voiceRecordView = (VoiceRecordView) this.target;
                // State 3 is set before the permission check, so it holds on both branches.
                voiceRecordView.state = 3;
                // With RECORD_AUDIO granted, the view animates through moveTo using its base and
                // step positions. Without it, recording is cancelled and the permission is
                // requested.
                if (AppHelper.hasPermissions(voiceRecordView.getContext(), new String[]{"android.permission.RECORD_AUDIO"})) {
                    voiceRecordView.moveTo(voiceRecordView.baseX, voiceRecordView.baseX + voiceRecordView.spanX, voiceRecordView.posX, voiceRecordView.posX - voiceRecordView.stepX);
                    break;
                } else {
                    voiceRecordView.cancelRecording();
                    AppHelper appHelper = AppHelper.getInstance();
                    Activity context = voiceRecordView.owner;
                    // The MultiHandler with code 10 wraps this runnable and is passed as the
                    // callback for the permission request.
                    MultiHandler multiHandler = new MultiHandler(10, this);
                    AppHelper.requestPermissions(context, new String[]{"android.permission.RECORD_AUDIO"}, multiHandler);
                    break;
                }
            case 19:
                ChatPresenter chatPresenter = (ChatPresenter) this.target;
                ChatPresenter.Pages reactAdapter = chatPresenter.adapter;
                int index = chatPresenter.currentIndex;
                PreviewHolder holderAt = reactAdapter.getHolder(index);
                if (holderAt != null) {
                    MediaItem stateAt = chatPresenter.mediaList.get(index);
                    // An item whose width and height are both 0 is shown FIT_CENTER. Any other
                    // size, even one with a single zero dimension, gets CENTER_CROP.
                    boolean noOffset = stateAt.width == 0 && stateAt.height == 0;
                    PhotoView photoView = holderAt.photo;
                    if (noOffset) {
                        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        break;
                    } else {
                        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        break;
                    }
                }
                break;
            case 20:
                PlaybackPanel playbackPanel = (PlaybackPanel) this.target;
                long currentPosition = playbackPanel.player.getCurrentPosition();
                String formatMillis = DateUtils.formatDurationTime(currentPosition);
                // The text and seek bar are touched only when the formatted time differs from what
                // is shown.
                if (!TextUtils.equals(formatMillis, playbackPanel.timeView.getText())) {
                    playbackPanel.timeView.setText(formatMillis);
                    // Within the last second, the bar is pinned to the full duration. Example:
                    // duration 10 000 ms and position 9 400 ms leave a gap of 600, which is not
                    // over 1000, so the progress becomes 10 000.
                    if (playbackPanel.player.getDuration() - currentPosition > 1000) {
                        playbackPanel.seekBar.setProgress((int) currentPosition);
                    } else {
                        playbackPanel.seekBar.setProgress(playbackPanel.player.getDuration());
                    }
                }
                // The repost lands on the next whole-second boundary. Example: at 4 300 ms the
                // delay is 1000 − 300 = 700 ms, so the next update falls at 5 000. It happens on
                // every run, so this case loops by itself.
                playbackPanel.root.postDelayed(this, 1000 - (currentPosition % 1000));
                break;
            case 21:
                Refresher refresher = (Refresher) this.target;
                Refresher.refresh(refresher);
                // active is cleared only after refresh returns, so it stays set for the whole
                // refresh.
                refresher.active = false;
                break;
            case 22:
                MagicalView magicalView = (MagicalView) this.target;
                FrameLayout contentLayout = (FrameLayout) LibraryAccess.get(magicalView, "contentLayout");
                MagicalViewWrapper magicalWrapper = (MagicalViewWrapper) LibraryAccess.get(magicalView, "magicalWrapper");
                // The delayed transition must begin before the size, translation and margin
                // changes below, so that they animate over 250 ms rather than jumping.
                TransitionManager.beginDelayedTransition((ViewGroup) contentLayout.getParent(), new TransitionSet().setDuration(250L).addTransition(new ChangeBounds()).addTransition(new ChangeTransform()).addTransition(new ChangeImageTransform()));
                ChatPresenter chatPresenter2 = ((ActionMenu) LibraryAccess.get(magicalView, "onMagicalViewCallback")).presenter;
                // When pendingNext is set, the item after currentIndex supplies the target size.
                // If no params are found for that position, the photo view keeps its current size.
                ViewParams sizeAt = BuildRecycleItemViewParams.getItemViewParams(chatPresenter2.pendingNext ? chatPresenter2.currentIndex + 1 : chatPresenter2.currentIndex);
                if (sizeAt != null) {
                    PreviewHolder holderAt2 = chatPresenter2.adapter.getHolder(chatPresenter2.pager.getCurrentItem());
                    if (holderAt2 != null) {
                        PhotoView photoView2 = holderAt2.photo;
                        photoView2.getLayoutParams().width = sizeAt.width;
                        photoView2.getLayoutParams().height = sizeAt.height;
                        photoView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                contentLayout.setTranslationX(0.0f);
                contentLayout.setTranslationY(0.0f);
                magicalWrapper.setWidth((int) LibraryAccess.get(magicalView, "mOriginWidth"));
                magicalWrapper.setHeight((int) LibraryAccess.get(magicalView, "mOriginHeight"));
                magicalWrapper.setMarginTop((int) LibraryAccess.get(magicalView, "mOriginTop"));
                magicalWrapper.setMarginLeft((int) LibraryAccess.get(magicalView, "mOriginLeft"));
                LibraryAccess.call(magicalView, "changeBackgroundViewAlpha", true);
                break;
            case 23:
                CancelHandler cancelHandler = (CancelHandler) this.target;
                Log.e("ThreadUtils", "onCancel: " + Thread.currentThread());
                cancelHandler.release();
                break;
            case 24:
                ErrorReporter.report(this.target);
                throw null;
            case 25:
                BasePopupView basePopupView = (BasePopupView) ((MultiHandler) this.target).payload;
                // Only popups that are not position, attach or bubble-attach popups, and not
                // full-screen popups whose content view has transient state, slide their content
                // back to translationY 0 over 100 ms.
                if (!(basePopupView instanceof PositionPopupView) && !(basePopupView instanceof AttachPopupView) && !(basePopupView instanceof BubbleAttachPopupView) && (!(basePopupView instanceof FullScreenPopupView) || !basePopupView.getPopupContentView().hasTransientState())) {
                    basePopupView.getPopupContentView().animate().translationY(0.0f).setInterpolator(new LinearInterpolator()).setDuration(100L).start();
                    break;
                }
                break;
            case 26:
                LoadingPopupView loadingPopupView = (LoadingPopupView) this.target;
                // When loadingPopupView.w is false, the visibility changes below run as a
                // fade-and-bounds transition over the popup's animation duration. Otherwise they
                // apply at once.
                if (!loadingPopupView.w) {
                    androidx.transition.TransitionSet animationSet = new androidx.transition.TransitionSet();
                    animationSet.setDuration(loadingPopupView.getAnimationDuration());
                    animationSet.addTransition(new androidx.transition.Fade());
                    animationSet.addTransition(new androidx.transition.ChangeBounds());
                    androidx.transition.TransitionManager.beginDelayedTransition(loadingPopupView.r, animationSet);
                }
                PostDraftState.setVisible(loadingPopupView.t, false);
                PostDraftState.setVisible(loadingPopupView.u, true);
                PostDraftState.setVisible(loadingPopupView.v, false);
                break;
            case 27:
                SwitchButton switchButton = (SwitchButton) this.target;
                // The press step SwitchButton posts on touch-down; its state, animator and colours
                // are private, so its own step runs.
                LibraryAccess.call(switchButton, "pendingDragState");
                break;
            case 28:
                com.tencent.bugly.proguard.au.a((com.tencent.bugly.proguard.au) this.target);
                break;
            default:
                long currentTimeMillis = System.currentTimeMillis();
                com.tencent.bugly.crashreport.biz.a reporter = (com.tencent.bugly.crashreport.biz.a) this.target;
                // While the current time is still before the value in field b, a new runnable with
                // tag 29 and the same target is passed on with (b − now) + 5 000. Example: now 1
                // 000 and b 4 000 give 8 000. Tag 29 falls to this default case, so the new
                // runnable repeats this check. Otherwise the reporter's methods run immediately.
                if (currentTimeMillis < (long) LibraryAccess.get(reporter, "b")) {
                    com.tencent.bugly.proguard.x.a().a(new DispatchRunnable3(29, reporter), ((long) LibraryAccess.get(reporter, "b") - currentTimeMillis) + 5000);
                    return;
                } else {
                    reporter.a(3, false, 0L);
                    reporter.a();
                    return;
                }
        }
    }
}
