package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the home pages: builds the page's binding, then sets up its views, observes its view
 * models and binds its listeners, in that order.
 */
public abstract class BaseBindingFragment<T extends ViewBinding> extends Fragment {
    public T binding;
    /** Log tag and dialog tag of the page. */
    public final String tag = getClass().getSimpleName();

    public abstract ViewBinding createBinding();

    public abstract void initViews();

    public abstract void observeData();

    public abstract void bindListeners();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (T) createBinding();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        observeData();
        bindListeners();
    }
}
