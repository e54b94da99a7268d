/*
 * Requests feed ads from classes that are reached only through DexLoader's class loader, using
 * reflection and a dynamic proxy. makeRequest arms a timeout on a main-thread Handler. It then
 * either waits for DexLoader to report that the classes are ready, or starts at once if the class
 * loader already exists. startLoad cancels the timeout, builds the remote feed object around a
 * proxied listener and invokes its request method with a config built from the request parameters.
 * Remote callbacks reach InvocationHandlerImp and are forwarded to the caller's listener, while
 * the failed flag lets onNativeFail reach the listener at most once per makeRequest. Most methods
 * first ask PatchProxy for a replacement result registered through changeQuickRedirect and return
 * that result when one is supported.
 */
package com.ralbetec.jalnoren.meet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SkyDexFeed {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String onLpClosed = "";


    public interface SkyDexFeedNetworkListener {
        
        public void onNativeFail(String reason);

        /**
         * 成功的回调
         * 
         * @param responses
         *            成功请求到的广告结果集合
         */
        public void onNativeLoad(List<SkyDexFeedNetworkResponse> responses);

    }
    
    /**
     * When the listener is of this type, createListenerProxy resolves a different remote listener
     * interface, and the close branch in InvocationHandlerImp casts the listener to this type.
     */
    public interface FeedLpCloseListener extends SkyDexFeedNetworkListener {
        void onLpClosed();
    }

    public interface SkyDexNativeEventListener {
        void onImpressionSended();
        void onClicked();
    }
    
    SkyDexFeedNetworkListener nativeListener;
    
    /**
     * Milliseconds before SkipRunnable reports a timeout, so a request whose classes are not ready
     * within 2000 ms fails with "get-claLoader-timeout".
     */
    private static int timeoutMillis = 2000;



    private SkyDexFeedNetworkListener listener = null;
    Context context = null;
    String appId = null;
    String positionId = null;
    private Handler mainHandler;
    private SkipRunnable skipTask;
    private SkyDexFeedRequestParameters requestParameters;
    private Object feedProxy;
    /**
     * Cleared by makeRequest and set by notifyFailure. It limits the listener to one failure per
     * request and stops a late dex-loaded success from starting work after a timeout.
     */
    private boolean failed = false;
    private DexLoader loader;
    
    
    public SkyDexFeed(Context context, String appId, String slotId, SkyDexFeedNetworkListener listener) {
        this.listener = listener;
        this.context = context;
        this.appId = appId;
        this.positionId = slotId;
        nativeListener = listener;
        
        // Bound to the main looper, so the timeout runs on the main thread whichever thread calls
        // makeRequest.
        mainHandler = new Handler(Looper.getMainLooper());
        skipTask = new SkipRunnable(context);
    }

    /**
     * Returns true only when feedProxy exists and every reflective step succeeds. Any exception or
     * a null feedProxy yields false, which startLoad reports as "invoke-ad-req-excep".
     */
    private boolean loadFeed(SkyDexFeedRequestParameters requestParameters) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestParameters}, this, changeQuickRedirect, false,
                "do(SkyDexFeedRequestParameters)", new Class[]{SkyDexFeedRequestParameters.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            final Class feedClass = Class.forName(AdUtils.decode(""), true, DexLoader.classLoader);
            Class configClass = Class.forName(AdUtils.decode(""), true, DexLoader.classLoader);
            Object config = configClass.getConstructor().newInstance();

            final Class[] policyParamTypes = { int.class };
            Method setPolicyMethod = configClass.getDeclaredMethod(AdUtils.decode(""), policyParamTypes);
            // setAccessible lets the calls reach declared methods that are not public.
            setPolicyMethod.setAccessible(true);

            setPolicyMethod.invoke(config, requestParameters.getAPPConfirmPolicy());

            Class innerConfigClass = Class.forName(AdUtils.decode(""), true, DexLoader.classLoader);
            Method getInnerConfigMethod = configClass.getDeclaredMethod(AdUtils.decode(""));
            getInnerConfigMethod.setAccessible(true);
            Object innerConfig = getInnerConfigMethod.invoke(config);

            // feedProxy is null when createFeedInstance failed on the first attempt, and then the
            // config built above goes unused.
            if (feedProxy != null) {
                final Class[] paramTypes = { innerConfigClass };
                Method requestMethod = feedClass.getDeclaredMethod(AdUtils.decode(""), paramTypes);
                requestMethod.setAccessible(true);
                requestMethod.invoke(feedProxy, innerConfig);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    public void makeRequest(SkyDexFeedRequestParameters requestParameters){
        if (PatchProxy.proxy(new Object[]{requestParameters}, this, changeQuickRedirect, false,
                "makeRequest(SkyDexFeedRequestParameters)", new Class[]{SkyDexFeedRequestParameters.class}, void.class).isSupported) {
            return;
        }
        // The parameters are stored so that OnDexLoadedListenerImp can pass them to startLoad
        // later. failed is cleared so that an earlier failure does not hide this request's
        // outcome.
        this.requestParameters = requestParameters;
        failed = false;
        // The timeout is armed before either path. startLoad removes it, so it only fires if the
        // dex-loaded callback does not arrive within timeoutMillis.
        mainHandler.postDelayed(skipTask, timeoutMillis);
        if(DexLoader.classLoader == null){
            // OnDexLoadedListenerImp turns DexLoader's success into startLoad and its failure into
            // "get-cla-fail".
            loader = new DexLoader(context, new OnDexLoadedListenerImp());
        }else{
            startLoad(this.requestParameters);
        }
    }

    private void startLoad(SkyDexFeedRequestParameters requestParameters) {
        if (PatchProxy.proxy(new Object[]{requestParameters}, this, changeQuickRedirect, false,
                "if(SkyDexFeedRequestParameters)", new Class[]{SkyDexFeedRequestParameters.class}, void.class).isSupported) {
            return;
        }
        // The timeout is cancelled before the slow reflective setup, so that work cannot be cut
        // short by a timeout failure.
        mainHandler.removeCallbacks(skipTask);
        createFeedInstance();
        if (!loadFeed(requestParameters)) {
            notifyFailure("invoke-ad-req-excep");
        }
    }

    private void createFeedInstance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class).isSupported) {
            return;
        }
        try {
            DexLoader.init(context, "", appId);
            final Class feedClass = Class.forName(AdUtils.decode(""), true, DexLoader.classLoader);
            Class listenerClass = Class.forName(AdUtils.decode(""), true, DexLoader.classLoader);
           
            Object listenerProxy = createListenerProxy();
            // The remote constructor takes a Context, the slot id given to this object's
            // constructor, and the remote listener interface. The proxy fills that last slot, or
            // null if createListenerProxy returned null.
            feedProxy = feedClass.getDeclaredConstructor(Context.class, String.class, listenerClass)
                    .newInstance(context, this.positionId, listenerProxy);
        } catch (Exception e) {
            e.printStackTrace();
            // The error is reported and swallowed, leaving feedProxy unchanged, so loadFeed
            // decides success from whatever feedProxy holds.
            DexLoader.reportError(context, "", e);
            
        }

    }
    
    
    /**
     * Returns null when there is no listener or when the interface class cannot be resolved.
     */
    private Object createListenerProxy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "",
                new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
    	try {
    		if(listener != null){
    			Class cls = null;
    			if(listener instanceof SkyDexFeed.FeedLpCloseListener){
        				 cls = Class.forName(AdUtils.decode(""), true, DexLoader.classLoader);
    			}else{
    				cls = Class.forName(AdUtils.decode(""), true, DexLoader.classLoader);
    			}
	            // The proxy implements only the chosen interface, so every remote callback on it
	            // lands in InvocationHandlerImp.invoke.
	            return Proxy.newProxyInstance(cls.getClassLoader(), new Class[] {cls}, new InvocationHandlerImp());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

   
    
    
    
    
    
    
    class SkipRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context appContext;

        public SkipRunnable(Context context) {
            // Holds the application context, which the timeout event report uses.
            appContext = context.getApplicationContext();
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                return;
            }
            // notifyFailure drops this failure if one was already delivered, but the timeout event
            // is reported either way.
            notifyFailure("get-claLoader-timeout");
            AdUtils.reportEvent(appContext, "spl_timeout_skip");
        }
    }

    
   
    private void notifyFailure(String reason) {
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // failed is set only when a listener exists, so with a null listener nothing is reported
        // and the flag stays false.
        if (!failed) {
            if (listener != null) {
                failed = true;
                listener.onNativeFail(reason);
            }
        }
    }
    
    
    class OnDexLoadedListenerImp implements OnDexLoadedListener{
    	public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void success() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "success()", new Class[0], void.class).isSupported) {
				return;
			}
			// Once a timeout or other failure has been reported for this request, a late success
			// is ignored.
			if (failed) {
				return;
			}
			startLoad(requestParameters);
		}
		
		@Override
		public void failed() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "failed()", new Class[0], void.class).isSupported) {
				return;
			}
			notifyFailure("get-cla-fail");
		}
    }
    
    /**
     * 动态加载类的代理回调处理
     *
     */
    class InvocationHandlerImp implements InvocationHandler {
    	public static ChangeQuickRedirect changeQuickRedirect;
		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false,
					"invoke(Object,Method,Object[])", new Class[]{Object.class, Method.class, Object[].class},
					Object.class);
			if (result.isSupported) {
				return result.result;
			}
			String methodName = method.getName();
			if(TextUtils.isEmpty(methodName))
				return null;
			Object data = null;
			// The first argument, when present, is the payload for each branch.
			if(args != null && args.length > 0){
				data = args[0];
			}
			if (methodName.equals(AdUtils.decode(""))) {
				if(args != null && args.length > 0){
					data = args[0];
				}else{
					// A fixed reason is used when the fail callback carries no arguments.
					data = "remote callback adfail";
				}			
				notifyFailure(data.toString());
				
			}else if (methodName.equals(AdUtils.decode(""))) {
				// Each element of the remote list is wrapped in order, so a remote list of three
				// ads yields three SkyDexFeedNetworkResponse objects.
				List remoteAds = (List) data;
				List<SkyDexFeedNetworkResponse> responses = new LinkedList<SkyDexFeedNetworkResponse>();
				for (Iterator iterator = remoteAds.iterator(); iterator.hasNext();) {
					responses.add(new SkyDexFeedNetworkResponse(iterator.next()));
				}
				if(listener != null){
					listener.onNativeLoad(responses);
				}
			}else if (methodName.equals(AdUtils.decode(""))) {
				// The cast relies on this callback coming from the interface that
				// createListenerProxy chooses only for FeedLpCloseListener.
				if(listener != null){
					((FeedLpCloseListener)listener).onLpClosed();
				}
			}
			return null;
		}
		
	}
    
}
