package me.melnedor.base.ui.screens.profile.playCenter.childRegister;

/**
 * The child form as its presenter sees it.
 */
public interface ChildRegisterView {
}
