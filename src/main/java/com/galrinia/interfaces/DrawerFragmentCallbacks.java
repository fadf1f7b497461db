package com.galrinia.interfaces;

//--> Methods that must be implemented by Drawer Fragments
public interface DrawerFragmentCallbacks {

    String getDrawerTitle();

    int getDrawerIcon();

}
