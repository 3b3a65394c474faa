package com.stepstone.stepper.adapter;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

/**
 * Stand-in for material-stepper's fragment step adapter (the library is not served in a version for
 * this code): pages the steps, which must be support fragments, and keeps the ones currently
 * created so the StepperLayout can reach them.
 */
public abstract class AbstractFragmentStepAdapter extends FragmentPagerAdapter {

    protected final Context context;

    private final SparseArray<Step> createdSteps = new SparseArray<>();

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public abstract Step createStep(int position);

    @NonNull
    public abstract StepViewModel getViewModel(@IntRange(from = 0) int position);

    @Override
    public Fragment getItem(int position) {
        return (Fragment) createStep(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        createdSteps.put(position, (Step) item);
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        createdSteps.remove(position);
    }

    /**
     * The step at the position, or null while its page is not created.
     */
    public Step findStep(int position) {
        return createdSteps.get(position);
    }
}
