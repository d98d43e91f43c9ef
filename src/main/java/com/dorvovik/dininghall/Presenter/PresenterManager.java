/*
 * Fills presenter fields by reflection. register walks a view's class chain and gives every
 * @Prestener field a new instance, built with that view as its IBaseView.
 */
package com.dorvovik.dininghall.Presenter;

import java.lang.reflect.Field;

public class PresenterManager {

    private static PresenterManager instance = new PresenterManager();

    public static PresenterManager getSingleton() {
        return instance;
    }

    /**
     * 创建 view 中所有 @Prestener 字段
     */
    public void register(Object view) {
        // Stops at the first class whose name starts with android., so the view's own classes are
        // scanned but framework classes are not.
        for (Class<?> c = view.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Prestener.class))
                    continue;
                try {
                    field.setAccessible(true);
                    // The field's type needs a public constructor taking IBaseView, because
                    // getConstructor finds only public ones.
                    field.set(view, field.getType().getConstructor(IBaseView.class).newInstance(view));
                } catch (ReflectiveOperationException e) {
                    // Any reflection failure is rethrown unchecked, so one bad field makes
                    // register fail outright.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
