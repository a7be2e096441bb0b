/*
 * Handles item taps in the IP list shown by ChangeIpDialog. Each tap first passes through the
 * SingleClick aspect, which looks for a View or MenuItem among the call's arguments and asks the
 * click helpers whether this is a fast repeat. Only when it is not does the body run. The body
 * checks the tapped address against the dialog's ipAddressMap, passes it to the receiving activity
 * and hides the dialog. The static description of onItemClick is built once in the static
 * initializer, and every later tap wraps it in a new join point.
 */
package com.zentarel.it.wespocket.activity.common;

import android.view.MenuItem;
import android.view.View;

import com.zentarel.it.wespocket.activity.receiving.ReceivingOrderActivity;
import com.zentarel.it.wespocket.adapter.common.IPListAdapter;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.zentarel.it.wespocket.util.aspectjx.SingleClickAspect;
import com.zentarel.it.wespocket.util.aspectjx.XClickUtil;

import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class ChangeIpDialog$1 implements IPListAdapter.OnItemClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0;
   /**
    * Dialog whose ipAddressMap and self fields the body reads; set in the constructor.
    */
   final ChangeIpDialog dialog;
   /**
    * Activity that receives the chosen address through updateUserIpAddress.
    */
   final ReceivingOrderActivity activity;

   static {
      ajc$preClinit();
   }

   @Override
   @SingleClick
   public void onItemClick(View view, String ipAddress) {
      // The join point holds this listener as both this and target, plus view and ipAddress in
      // that order, so the advice can read them back through getArgs.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view, ipAddress);
      onItemClick_aroundBody1$advice(this, view, ipAddress, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
   }

   // Runs the click body unless it is a fast repeated click on the same view or menu item.
   private static final void onItemClick_aroundBody1$advice(ChangeIpDialog$1 listener, View view, String ipAddress, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Object[] args = proceedingJoinPoint.getArgs();
      int length = args.length;
      int index = 0;

      View clickedView;
      MenuItem clickedItem;
      // Stops at the first argument that is a View or MenuItem. Since view comes first, a non-null
      // view is always the one picked. A null view leaves both null, because ipAddress is a
      // String.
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

      // When there is no View or MenuItem argument, for example a null view, the body is skipped
      // instead of running unguarded.
      if (clickedView != null || clickedItem != null) {
         Method method = ((MethodSignature)proceedingJoinPoint.getSignature()).getMethod();
         // The annotation is read from the reflected method, so without @SingleClick on
         // onItemClick no tap would ever reach the body.
         if (method.isAnnotationPresent(SingleClick.class)) {
            SingleClick annotation = method.getAnnotation(SingleClick.class);
            if (clickedView != null) {
               if (!SingleClickAspect.ajc$inlineAccessMethod$com_zentarel_it_wespocket_util_aspectjx_SingleClickAspect$com_zentarel_it_wespocket_util_aspectjx_XClickUtil$isFastDoubleClick(clickedView, annotation.value())) {
                  onItemClick_aroundBody0(listener, view, ipAddress, proceedingJoinPoint);
               }
            } else if (!XClickUtil.isFastDoubleClick2(clickedItem, annotation.value())) {
               onItemClick_aroundBody0(listener, view, ipAddress, proceedingJoinPoint);
            }

         }
      }
   }

   ChangeIpDialog$1(ChangeIpDialog dialog, ReceivingOrderActivity activity) {
      this.dialog = dialog;
      this.activity = activity;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("ChangeIpDialog.java", ChangeIpDialog$1.class);
      // Describes onItemClick by name, declaring class, parameter types and names, and void
      // return; every join point made in onItemClick shares this description.
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.zentarel.it.wespocket.activity.common.ChangeIpDialog$1", "android.view.View:java.lang.String", "view:ipAddress", "", "void"), 57);
   }

   private static final void onItemClick_aroundBody0(ChangeIpDialog$1 listener, View view, String ipAddress, JoinPoint joinPoint) {
      // Only addresses found in the map with a non-blank value are applied. An address not in the
      // list yields null, which isNotBlank rejects, and a blank IP from the list is rejected the
      // same way.
      if (StringUtils.isNotBlank((CharSequence)listener.dialog.ipAddressMap.get(ipAddress))) {
         listener.activity.updateUserIpAddress(ipAddress);
         // Hides through the dialog's self field, which points at the dialog itself.
         listener.dialog.self.hide();
      }

   }
}
