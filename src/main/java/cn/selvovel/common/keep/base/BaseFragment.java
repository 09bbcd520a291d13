package cn.selvovel.common.keep.base;

/**
 * Fragment base of the app's fragments; everything comes from FragmentCommBase.
 */
public class BaseFragment extends FragmentCommBase {
}
