/*
 * Click callback taking the clicked view id and the item position.
 */
package com.dravovan.timerenting.ui.activity.home.category;

public  interface RvListener{
    void  onItemClick(int id,int position);
}
