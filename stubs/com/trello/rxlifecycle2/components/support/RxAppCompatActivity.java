// Stand-in for rxlifecycle-components' RxAppCompatActivity, rebuilt on androidx (the served 2.2.2
// extends the old support library): ends the bound streams when the activity is destroyed.
package com.trello.rxlifecycle2.components.support;

import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

public abstract class RxAppCompatActivity extends AppCompatActivity {
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    protected void onDestroy() {
        // Only DESTROY is sent, so a stream bound to any other event never ends.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
