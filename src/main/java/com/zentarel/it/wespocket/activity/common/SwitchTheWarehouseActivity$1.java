/*
 * Handles taps in the hub list of SwitchTheWarehouseActivity, guarded by the SingleClick aspect.
 * The advice picks the first View or MenuItem argument and runs the body only when the click
 * helpers report no fast repeat. Picking a hub other than the current one asks the server to make
 * it the default. On success the stored user is logged out, updated with the new hub id and the
 * hub name returned by the server, and logged back in, and then the screen finishes. On failure
 * the message is shown on the search field and an error sound plays.
 */
package com.zentarel.it.wespocket.activity.common;

import android.view.MenuItem;
import android.view.View;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.adapter.common.HubAdapter;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.zentarel.it.wespocket.util.aspectjx.SingleClickAspect;
import com.zentarel.it.wespocket.util.aspectjx.XClickUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class SwitchTheWarehouseActivity$1 implements HubAdapter.OnItemClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0;
   /**
    * Activity whose user, database, binding and context the body reads and updates.
    */
   final SwitchTheWarehouseActivity activity;

   static {
      ajc$preClinit();
   }

   @Override
   @SingleClick
   public void onItemClick(View view, Long hubId) {
      // Both this and target are the listener; the arguments are view and hubId in that order.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view, hubId);
      onItemClick_aroundBody1$advice(this, view, hubId, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
   }

   // Runs the click body unless it is a fast repeated click on the same view or menu item.
   private static final void onItemClick_aroundBody1$advice(SwitchTheWarehouseActivity$1 listener, View view, Long hubId, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Object[] args = proceedingJoinPoint.getArgs();
      int length = args.length;
      int index = 0;

      View clickedView;
      MenuItem clickedItem;
      // view comes first, so a non-null view is always the one checked. A null view leaves both
      // null, because hubId is a Long.
      while(true) {
         if (index >= length) {
            clickedView = null;
            clickedItem = null;
            break;
         }

         Object arg = args[index];
         if (arg instanceof View) {
            clickedView = (View)arg;
            clickedItem = null;
            break;
         }

         if (arg instanceof MenuItem) {
            clickedItem = (MenuItem)arg;
            clickedView = null;
            break;
         }

         ++index;
      }

      // No View or MenuItem, as with a null view, means the tap is dropped.
      if (clickedView != null || clickedItem != null) {
         Method method = ((MethodSignature)proceedingJoinPoint.getSignature()).getMethod();
         if (method.isAnnotationPresent(SingleClick.class)) {
            SingleClick annotation = method.getAnnotation(SingleClick.class);
            if (clickedView != null) {
               if (!SingleClickAspect.ajc$inlineAccessMethod$com_zentarel_it_wespocket_util_aspectjx_SingleClickAspect$com_zentarel_it_wespocket_util_aspectjx_XClickUtil$isFastDoubleClick(clickedView, annotation.value())) {
                  onItemClick_aroundBody0(listener, view, hubId, proceedingJoinPoint);
               }
            } else if (!XClickUtil.isFastDoubleClick2(clickedItem, annotation.value())) {
               onItemClick_aroundBody0(listener, view, hubId, proceedingJoinPoint);
            }

         }
      }
   }

   SwitchTheWarehouseActivity$1(SwitchTheWarehouseActivity activity) {
      this.activity = activity;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("SwitchTheWarehouseActivity.java", SwitchTheWarehouseActivity$1.class);
      // Builds the description of onItemClick(View, Long) once, when the class loads; each tap
      // wraps it in a fresh join point.
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.zentarel.it.wespocket.activity.common.SwitchTheWarehouseActivity$1", "android.view.View:java.lang.Long", "view:hubId", "", "void"), 67);
   }

   private static final void onItemClick_aroundBody0(SwitchTheWarehouseActivity$1 listener, View view, Long hubId, JoinPoint joinPoint) {
      // Compares unboxed long values, so tapping the current hub does nothing; a null hubId or
      // null current hub id would throw here on unboxing.
      if (hubId.longValue() != listener.activity.user.getCurrentHubId().longValue()) {
         ApiClient.getUserService().setDefaultHub(hubId).enqueue(ApiClientUtils.EasyCallback(listener.activity.context, (isSuccess, id, msg, currentHubName) -> {
            if (isSuccess) {
               // The stored user is logged out before its hub fields change and logged in again
               // afterwards, so what is stored ends with the new hub id and name.
               listener.activity.appDatabase.userDao().logout();
               listener.activity.user.setCurrentHubId(hubId);
               listener.activity.user.setCurrentHubName(currentHubName);
               listener.activity.appDatabase.userDao().login(listener.activity.user);
               // Closes the switcher only after the new hub has been stored.
               listener.activity.finish();
            } else {
               listener.activity.activityScanBinding.etSearch.setError(msg);
               listener.activity.playSound(R.raw.error);
            }

         }));
      }
   }
}
