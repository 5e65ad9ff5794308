package com.tordatec.baselibrary.baseviews;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;

/**
 * A screen built from its view binding VB: inflates VB through its static inflate(LayoutInflater),
 * keeps it as binding, shows its root, then initView, initListener and initData in that order.
 */
public abstract class BaseActivity_VB<VB extends ViewBinding> extends AppCompatActivity {
    public VB binding;

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<VB> type = (Class<VB>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            binding = (VB) type.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + type.getName(), e);
        }
        setContentView(binding.getRoot());
        initView();
        initListener();
        initData();
    }
}
