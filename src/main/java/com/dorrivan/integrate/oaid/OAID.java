/*
 * Reads a device advertising identifier through a separately bundled MSA OAID SDK whose classes
 * are reached only by reflection. init stores the context and probes which SDK layout loads. For
 * the two older layouts it also calls their entry initializer. begin must follow: it picks the
 * listener interface for the found layout and calls getId. getId hands the SDK a dynamic proxy of
 * that interface, and when the SDK calls OnSupport the proxy records the support flag and
 * getIdFromObject reads an id from the supplier. Failures along the way report an empty string to
 * OAIDCallback.onResult.
 */
package com.dorrivan.integrate.oaid;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;

public class OAID {
    /**
     * Set by init from verifyVersion; null when none of the probed listener classes loads, which
     * makes begin report an empty id at once.
     */
    private ValidVersion mVersion;
    protected OAIDCallback mCallBack;
    protected Context mContext;
    protected String mMdidSdkHelperPath;
    protected String mIIdentifierListenerPath;
    /**
     * Written by the proxy handler from OnSupport's Boolean argument and read by getIdFromObject
     * during the same call; false until then.
     */
    private boolean isSupported;

    public OAID init(Context context) {
        // Stored before verifyVersion runs, because it reads assets through this context for the
        // 1.0.23 layout.
        mContext = context;
        mMdidSdkHelperPath = "com.bun.miitmdid.core.MdidSdkHelper";

        mVersion = verifyVersion();
        // init still returns this when no layout is found; begin repeats the warning and reports
        // an empty id.
        if (mVersion == null) {
            Toast.makeText(context, "资源错误：必须导入移动安全联盟OAID_SDK！！", Toast.LENGTH_LONG).show();
        }
        Log.i("DYB_SDK", "INIT MSA SDK VERSION: " + mVersion);
        // Only these two layouts get JLibrary.InitEntry before use. It is invoked as a static
        // method, so the clazz target passed to invoke is ignored.
        if (mVersion == ValidVersion.VERSION_1_0_10 || mVersion == ValidVersion.VERSION_1_0_13) {
            try {
                Class clazz = Class.forName("com.bun.miitmdid.core.JLibrary");
                Method init = clazz.getMethod("InitEntry", Context.class);
                Object invoke = init.invoke(clazz, context);
                Log.i("DYB_SDK", "INIT Entry RESULT: " + invoke.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("DYB_SDK", "INIT Entry ERROR: " + e.getMessage());
            }
        }
        return this;
    }

    public void begin(OAIDCallback callback) {
        mCallBack = callback;
        // Without a detected layout no SDK call is attempted, and the callback gets an empty
        // string right away.
        if (mVersion == null) {
            //没有找到资源
            callback.onResult("");
            Toast.makeText(mContext, "资源错误：必须导入移动安全联盟OAID_SDK！！", Toast.LENGTH_LONG).show();
            return;
        }
        // Each version maps to the same listener interface name that verifyVersion probed for it;
        // 1.0.23 and 1.0.25 share one.
        switch (mVersion) {
            case VERSION_1_0_10:
                mIIdentifierListenerPath = "com.bun.miitmdid.core.IIdentifierListener";
                break;
            case VERSION_1_0_13:
                mIIdentifierListenerPath = "com.bun.supplier.IIdentifierListener";
                break;
            case VERSION_1_0_23:
            case VERSION_1_0_25:
                mIIdentifierListenerPath = "com.bun.miitmdid.interfaces.IIdentifierListener";
                break;
        }
        // Must run after the switch, since getId loads mIIdentifierListenerPath.
        getId(mContext);
    }

    public void getId(Context context) {
        try {
            Class clazz = Class.forName(mMdidSdkHelperPath);
            Class identifierListenerCls = Class.forName(mIIdentifierListenerPath);
            // InitSdk is found by its (Context, boolean, listener) signature and invoked
            // statically. The returned int is only logged; an id can reach the callback only
            // through the listener proxy.
            Method initSdk = clazz.getMethod("InitSdk", Context.class, boolean.class, identifierListenerCls);
            int code = (int) initSdk.invoke(clazz, context, true, createIdentifierListener(mIIdentifierListenerPath, context.getClassLoader()));
            Log.i("DYB_SDK", "MSA SDK GET ID: " + code);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            if (mCallBack != null) {
                mCallBack.onResult("");
            }
        }
    }

    /**
     * @return 返回ValidVersion：对应可用的资源版本
     */
    protected ValidVersion verifyVersion() {
        // Every listener name is tried in insertion order: 1.0.23, 1.0.13, then 1.0.10. Each one
        // that loads overwrites result, so the last found wins. If the 1.0.23 and 1.0.10 names
        // both load, 1.0.10 is returned.
        ValidVersion result = null;
        LinkedHashMap<ValidVersion, String> versionStrMap = new LinkedHashMap<>();
        versionStrMap.put(ValidVersion.VERSION_1_0_23, "com.bun.miitmdid.interfaces.IIdentifierListener");
        versionStrMap.put(ValidVersion.VERSION_1_0_13, "com.bun.supplier.IIdentifierListener");
        versionStrMap.put(ValidVersion.VERSION_1_0_10, "com.bun.miitmdid.core.IIdentifierListener");

        for (ValidVersion key : versionStrMap.keySet()) {
            try {
                Class.forName(versionStrMap.get(key));
                result = key;
                if (result == ValidVersion.VERSION_1_0_23) {
                    // The 1.0.23 listener name also serves 1.0.25, and the file names in the root
                    // asset folder decide between them. With neither file present, or a null
                    // listing, 1.0.23 stays.
                    AssetManager assets = mContext.getResources().getAssets();
                    String[] list = assets.list("");
                    if (list == null) {
                        continue;
                    }
                    for (String fileName : list) {
                        if (TextUtils.equals(fileName, "niihhh.dat")) {
                            result = ValidVersion.VERSION_1_0_23;
                        } else if (TextUtils.equals(fileName, "zlsioh.dat")) {
                            result = ValidVersion.VERSION_1_0_25;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns a proxy implementing the named listener interface loaded through the given class
     * loader, or null when the class is not found; getId passes whichever it gets to InitSdk.
     */
    protected Object createIdentifierListener(String listenerClsStr, ClassLoader loader) {
        Class cls = null;
        try {
            cls = Class.forName(listenerClsStr, true, loader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (cls == null) return null;

        return Proxy.newProxyInstance(loader, new Class[]{cls}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Only OnSupport carries a result; toString, hashCode and equals go to this handler.
                if (!"OnSupport".equals(method.getName())) {
                    return method.invoke(this, args);
                }
                // Relies on the Boolean argument coming before the supplier in args, since
                // getIdFromObject reads the isSupported value set here. Any non-Boolean argument,
                // null included, is treated as the supplier.
                for (Object arg : args) {
                    if (arg instanceof Boolean) {
                        isSupported = ((Boolean) arg);
                    }
                    if (!(arg instanceof Boolean)) {
                        getIdFromObject(arg);
                    }
                }

                return null;
            }
        });
    }

    /**
     * Reports one id per call: OAID first, then AAID, then VAID, each tried only when the one
     * before is empty. getDeclaredMethod finds only methods declared on the supplier's own runtime
     * class, not inherited ones.
     */
    private void getIdFromObject(Object idSupplier) {
        Log.i("DYB_SDK", "MSA SDK isSupported: " + isSupported);
        if (isSupported) {
            try {
                Method getOAID = idSupplier.getClass().getDeclaredMethod("getOAID");
                String id = getOAID.invoke(idSupplier).toString();
                if (TextUtils.isEmpty(id)) {
                    id = idSupplier.getClass().getDeclaredMethod("getAAID").invoke(idSupplier).toString();
                }
                if (TextUtils.isEmpty(id)) {
                    id = idSupplier.getClass().getDeclaredMethod("getVAID").invoke(idSupplier).toString();
                }
                if (mCallBack != null) {
                    mCallBack.onResult(id);
                }
                Log.i("DYB_SDK", "MSA SDK OAID: " + id);
            } catch (Exception e) {
                e.printStackTrace();
                // No id could be read: the callback gets an empty string, as for an unsupported device.
                if (mCallBack != null) {
                    mCallBack.onResult("");
                }
            }
        } else {
            // An unsupported device reports an empty id without touching the supplier.
            if (mCallBack != null) {
                mCallBack.onResult("");
            }
        }
    }

}
