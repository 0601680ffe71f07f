/*
 * Declares four callbacks an implementing class must supply; it holds no logic itself.
 */
package com.example.localapponline.interfaces;

public interface HomeListener {
    void login();
    void reloadName();
    void  loadFragment(int resid,String Date);
    void loaded();
}
