/*
 * Drives a scan-by-scan screen that matches scanned labels against the parts still to be sowed
 * into a delivery order's packages, then submits the counted quantity when a package barcode is
 * scanned. On each resume goGetData reloads the packages, rebuilds the display rows and the lookup
 * maps, settles on a supplier where it can, and through getConfig fetches the decode template and
 * the list of step hints. Each scan goes through onClick: a package barcode submits, a PN or LOT
 * narrows the highlighted rows, and other text goes to labelDecode, which asks the server to
 * decode it, highlights matches through heightLightContent and moves step forward. The handlers
 * share step, stepHintList, pnQty, sowedQty and the scan maps, so a package scan only takes effect
 * after a row has fully matched and a count has been recorded.
 */
package com.zentarel.it.wespocket.activity.pick;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.activity.BaseActivity;
import com.zentarel.it.wespocket.adapter.pick.SowPickingAdapter;
import com.zentarel.it.wespocket.constant.Constants;
import com.zentarel.it.wespocket.databinding.ActivityScanHasHistoryBinding;
import com.zentarel.it.wespocket.entity.StepHint;
import com.zentarel.it.wespocket.net.ApiClient;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerFlowConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DecodeUserConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SowPackageDto;
import com.zentarel.it.wespocket.util.ApiClientUtils;
import com.zentarel.it.wespocket.util.CommonUtils;
import com.zentarel.it.wespocket.util.aspectjx.SingleClick;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

//拣货计数
public class SowPickingActivity extends BaseActivity implements View.OnClickListener {
  private ActivityScanHasHistoryBinding activityScanHasHistoryBinding;
  private SowPickingAdapter sowPickingAdapter;
  /**
   * Replaced with the server's list on every load; onClick ignores all scans while it is empty.
   */
  private List<SowPackageDto> sowPackageDtoList = new ArrayList<>();
  /**
   * Every DppDetail across all packages, rebuilt in goGetData and used to build step hints when no
   * single supplier or template applies.
   */
  private final List<SowPackageDto.DppDetail> detailList = new ArrayList<>();
  /**
   * PN value to the dppIds whose scan content carries that PN, or whose decode content does when
   * the scan content has none.
   */
  private final Map<String, Set<Long>> pnDppIdListMap = new HashMap<>();
  /**
   * LOT value to dppIds, filled only in the branch where neither the supplier nor the template is
   * unique.
   */
  private final Map<String, Set<Long>> lotDppIdMap = new HashMap<>();
  /**
   * Last PN scanned; while it is non-blank, a later non-PN scan on the unresolved-supplier path is
   * handled as a LOT.
   */
  private String pn = "";
  /**
   * Display row that fully matched in heightLightContent; its QtyDppIdList limits and splits the
   * submitted count, and goGetData resets it to null.
   */
  private SowPackageDto.PnQty pnQty = null;
  private final Map<String, SowPackageDto.DppDetail> qrCodeMap = new HashMap<>();
  /**
   * Maps known PNs to themselves and, after a decode, raw scan text to its decoded PN, so
   * heightLightContent can recognise either form as a PN.
   */
  private final Map<String, String> pnMap = new HashMap<>();
  /**
   * Package barcode (pkgid) to packageId; a hit in onClick marks the scan as a package scan.
   */
  private final Map<String, Long> pkgIdMap = new HashMap<>();
  private Long deliveryOrderId = -1L;
  private String pickingJobNo = "";
  private Long pickingJobId = -1L;
  private Long endCustomerId = -1L;
  /**
   * Count taken from the QTY step or from a QR decode; null means no count yet, which blocks
   * package submission.
   */
  private Integer sowedQty;
  private final Set<Long> supplierIdSet = new HashSet<>();
  private final Set<Long> templateIdSet = new HashSet<>();
  /**
   * Template id to the supplier of the package holding it; when a template appears in several
   * packages, the last package read wins.
   */
  private final Map<Long, Long> templateSupplierMap = new HashMap<>();
  /**
   * -1 means no supplier has been settled; onClick picks its decode path on this value.
   */
  private Long supplierId = -1L;
  /**
   * Decode template from the first config entry that getConfig receives; used whenever the
   * supplier is already known.
   */
  private Long templateId = -1L;
  private Integer pickType = -1;
  /**
   * Working copy of the hints, indexed by step; piPei may remove entries, and a PN scan restores
   * it from stepHintListFinal.
   */
  private List<StepHint> stepHintList;
  private Long branchFlow = -1L;
  /**
   * Index into stepHintList of the field the next scan is expected to supply.
   */
  private int step = 0;
  private final List<StepHint> stepHintListFinal = new ArrayList<>();
  /**
   * Sent to the decoder as outputResult; holds the PN once one is scanned.
   */
  private Map<String, String> typeOneMap = new HashMap<>();
  /**
   * Collects every decoded key and value since the last PN scan.
   */
  private Map<String, String> typeTwoMap = new HashMap<>();
  private final List<String> outputKeyList = new ArrayList<>();
  private Boolean isQrCode = false;
  /**
   * Scans waiting to be decoded after the current one, taken one at a time after each successful
   * decode.
   */
  private final List<String> pendingScanList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activityScanHasHistoryBinding = ActivityScanHasHistoryBinding.inflate(getLayoutInflater());
    setContentView(activityScanHasHistoryBinding.getRoot());

    Bundle bundle = this.getIntent().getExtras();
    // The launching intent must carry these extras; getLong and getInt return 0 for absent keys,
    // so a missing id arrives as 0 rather than -1.
    deliveryOrderId = bundle.getLong(Constants.DELIVERY_ORDER_ID);
    pickingJobId = bundle.getLong(Constants.PICKING_JOB_ID);
    pickingJobNo = bundle.getString(Constants.PICKING_JOB_NO);
    endCustomerId = bundle.getLong(Constants.END_CUSTOMER_ID);
    pickType = bundle.getInt(Constants.PICK_TYPE);
    branchFlow = bundle.getLong(Constants.BRANCH_FLOW);

    init();
  }

  private void init() {
    activityScanHasHistoryBinding.toolbar.setNavigationOnClickListener(v -> finish());
    activityScanHasHistoryBinding.toolbar.setTitle(pickingJobNo);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    activityScanHasHistoryBinding.rvItem.setLayoutManager(layoutManager);

    // A scanner or keyboard Enter, acted on at key-up, runs the same search as the button.
    activityScanHasHistoryBinding.etSearch.setOnKeyListener((v, keyCode, event) -> {
      if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
        onClick(activityScanHasHistoryBinding.btnSearch);
        return true;
      }
      return false;
    });

    activityScanHasHistoryBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        onClick(activityScanHasHistoryBinding.btnSearch);
        return true;
      }
      return false;
    });

    // The keyboard stays hidden when the field gains focus; a long press flips this setting.
    activityScanHasHistoryBinding.etSearch.setShowSoftInputOnFocus(false);

    // While the setting is off, the keyboard is hidden again if it opens on focus.
    activityScanHasHistoryBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
      boolean showSoftInputOnFocus = activityScanHasHistoryBinding.etSearch.getShowSoftInputOnFocus();
      if (hasFocus && !showSoftInputOnFocus) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
      }
    });

    // Returns true only when it hides the keyboard; after showing it, or when no input service
    // exists, it returns false so the default long-press handling still runs.
    activityScanHasHistoryBinding.etSearch.setOnLongClickListener(v -> {
      boolean showSoftInputOnFocus = activityScanHasHistoryBinding.etSearch.getShowSoftInputOnFocus();
      activityScanHasHistoryBinding.etSearch.setShowSoftInputOnFocus(!showSoftInputOnFocus);
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      if (imm != null) {
        if (showSoftInputOnFocus) {
          // 隐藏软键盘
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
          return true;
        }
        // 显示软键盘
        imm.showSoftInput(v, 0);
      }
      return false;
    });

  }

  @Override
  protected void onResume() {
    super.onResume();
    // When the base class's scanResult returns true, this resume skips analytics and the reload.
    if (super.scanResult()) {
      return;
    }
    MobclickAgent.onResume(this);
    activityScanHasHistoryBinding.etSearch.setError(null);
    // Every resume reloads from the server, so selections and counts from before are dropped.
    goGetData();
  }

  /**
   * Clears the field, resets the pending match, and requests the order's packages; the callback
   * rebuilds rows and maps and then settles the supplier.
   */
  private void goGetData() {
    activityScanHasHistoryBinding.etSearch.setText(null);
    activityScanHasHistoryBinding.etSearch.requestFocus();
    // Without a matched row and a count, a package scan cannot submit until new scans complete a
    // match.
    pnQty = null;
    sowedQty = null;
    final EditText etSearch = activityScanHasHistoryBinding.etSearch;
    ApiClient.getHubJobService().getSowPackage(deliveryOrderId)
      .enqueue(ApiClientUtils.EasyCallback(this, (code, status, msg, l) -> {
      if (code) {
        // The adapter is set even when the list is null or empty, so the screen always shows the
        // latest result.
        sowPickingAdapter = new SowPickingAdapter(this, l);
        sowPickingAdapter.notifyDataSetChanged();
        activityScanHasHistoryBinding.rvItem.setAdapter(sowPickingAdapter);

        if (l != null && l.size() > 0) {

          this.sowPackageDtoList = l;

          for (SowPackageDto sowPackageDto : sowPackageDtoList) {

            // Each row starts by showing the quantity already sowed.
            for (SowPackageDto.PnQty pnQty : sowPackageDto.getPnQtyList()) {
              pnQty.setShowQty(pnQty.getSowedQty());
            }

            List<SowPackageDto.DppDetail> dppDetailList1 = sowPackageDto.getDppDetailList();

            // Per package, dppId to its decode and scan content; a repeated dppId keeps the later
            // detail's maps.
            Map<Long, Map<String, String>> DecodeDppIdMap = new HashMap<>();
            Map<Long, Map<String, String>> ScanDppIdMap = new HashMap<>();

            for (SowPackageDto.DppDetail dppDetail : dppDetailList1){
              Map<String, String> DecodeMap = dppDetail.getDecodeContent();
              Long ddpId = dppDetail.getDppId();
              DecodeDppIdMap.put(ddpId, DecodeMap);
              Map<String, String> scanMap = dppDetail.getScanContent();
              ScanDppIdMap.put(ddpId, scanMap);
            }

            List<SowPackageDto.PnQty> HasHistoryPnQty = new ArrayList<>();

            // One display row per PnQty, added only when its dppId has scan content.
            for (SowPackageDto.PnQty pnQty : sowPackageDto.getPnQtyList()) {

              List<SowPackageDto.QtyDppId> qtyDppId = new ArrayList<>();
              SowPackageDto.QtyDppId qtyDppId1 = new SowPackageDto.QtyDppId();
              qtyDppId1.setDppId(pnQty.getDppId());
              // Remaining quantity, e.g. qty 10 with 4 sowed gives 6, which becomes the upper
              // limit checked on a package scan.
              qtyDppId1.setQty(pnQty.getQty() - pnQty.getSowedQty());
              qtyDppId.add(qtyDppId1);

              SowPackageDto.PnQty showPnQty = new SowPackageDto.PnQty()
                .setDppId(pnQty.getDppId())
                .setPn(pnQty.getPn())
                .setShowQty(pnQty.getSowedQty())
                .setSowedQty(pnQty.getSowedQty())
                .setQty(pnQty.getQty())
                .setSerialNum(pnQty.getSerialNum())
                .setQtyDppIdList(qtyDppId);

              List<SowPackageDto.Other> other = new ArrayList<>();

              Map<String, String> scanMap =  ScanDppIdMap.get(pnQty.getDppId());

              if (scanMap != null) {

                // For each scan key other than PN and QTY, a PnQty field with the same name,
                // ignoring case, supplies an Other entry; keys that match no field add nothing.
                for (Map.Entry<String, String> entry : scanMap.entrySet()) {
                  String key = entry.getKey();
                  //过滤字段
                  if (key.equalsIgnoreCase("PN")) {
                    continue;
                  }

                  if (key.equalsIgnoreCase("QTY")) {
                    continue;
                  }

                  Class<? extends SowPackageDto.PnQty> cls = pnQty.getClass();

                  try {
                    Field[] declaredFields = cls.getDeclaredFields();
                    for (Field declaredField : declaredFields) {
                      if (key.equalsIgnoreCase(declaredField.getName())) {
                        // getField finds only public fields, so a matching non-public field throws
                        // NoSuchFieldException, which is printed and skipped.
                        Field field = cls.getField(declaredField.getName());
                        Object value = field.get(pnQty);
                        other.add(new SowPackageDto.Other().setKey(declaredField.getName()).setValue(String.valueOf(value)));
                      }
                    }

                  } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                  } catch (IllegalAccessException e) {
                    e.printStackTrace();
                  }
                }

                showPnQty.setOtherList(other);
                HasHistoryPnQty.add(showPnQty);
              }
            }

            sowPackageDto.setShowList(HasHistoryPnQty);
          }

          // Clearing first keeps entries from an earlier load from matching scans against data
          // that no longer exists.
          pkgIdMap.clear();
          supplierIdSet.clear();
          templateIdSet.clear();
          templateSupplierMap.clear();
          detailList.clear();
          pnDppIdListMap.clear();
          lotDppIdMap.clear();
          pnMap.clear();
          for (SowPackageDto sowPackageDto : this.sowPackageDtoList) {
            pkgIdMap.put(sowPackageDto.getPkgid(), sowPackageDto.getPackageId());
            supplierIdSet.add(sowPackageDto.getSupplierId());

            for (SowPackageDto.DppDetail dppDetail : sowPackageDto.getDppDetailList()) {
              templateIdSet.add(dppDetail.getTemplateId());

              templateSupplierMap.put(dppDetail.getTemplateId(), sowPackageDto.getSupplierId());
              detailList.add(dppDetail);

              // A detail's PN comes from its scan content; the decode content is read only when
              // the scan content has no PN key.
              Map<String, String> scanContent = dppDetail.getScanContent();
              boolean hasPn = false;
              for (Map.Entry<String, String> entry : scanContent.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                if (key.equalsIgnoreCase("PN")) {
                  pnMap.put(value, value);
                  Set<Long> dppIds = pnDppIdListMap.get(value);
                  if (dppIds == null) {
                    Set<Long> longs = new HashSet<>();
                    longs.add(dppDetail.getDppId());
                    pnDppIdListMap.put(value, longs);
                  } else {
                    dppIds.add(dppDetail.getDppId());
                  }

                  hasPn = true;
                }
              }

              if (! hasPn) {
                for (Map.Entry<String, String> entry : dppDetail.getDecodeContent().entrySet()) {
                  String key = entry.getKey();
                  String value = entry.getValue();

                  if (key.equalsIgnoreCase("PN")) {
                    pnMap.put(value, value);
                    Set<Long> dppIds = pnDppIdListMap.get(value);
                    if (dppIds == null) {
                      Set<Long> longs = new HashSet<>();
                      longs.add(dppDetail.getDppId());
                      pnDppIdListMap.put(value, longs);
                    } else {
                      dppIds.add(dppDetail.getDppId());
                    }
                  }
                }
              }
            }
          }

          // One supplier across packages goes straight to config; otherwise a single template
          // supplies the supplier through templateSupplierMap; otherwise hints are built locally
          // and the supplier stays unsettled for onClick.
          if (supplierIdSet.size() == 1) {
            for (Long aLong : supplierIdSet) {
              supplierId = aLong;
              break;
            }
            // 请求获取 模板和供应商的对应关系
            getConfig(etSearch, supplierId, null);
          } else if(templateIdSet.size() == 1) {
            Long onlyTemplateId = null;
            for (Long aLong : templateIdSet) {
              onlyTemplateId = aLong;
              break;
            }
            // This local shadows the field, so the field supplierId is not updated in this branch.
            Long supplierId = templateSupplierMap.get(onlyTemplateId);
            // 请求获取 模板和供应商的对应关系
            getConfig(etSearch, supplierId, null);
          } else {
            // Here detail suppliers are added to supplierIdSet, details are added to detailList
            // again, and LOT values are indexed for later narrowing.
            for (SowPackageDto sowPackageDto : sowPackageDtoList) {

              List<SowPackageDto.DppDetail> dppDetailList = sowPackageDto.getDppDetailList();
              for (SowPackageDto.DppDetail dppDetail : dppDetailList) {
                supplierIdSet.add(dppDetail.getSupplierId());
                detailList.add(dppDetail);

                Map<String, String> scanContent = dppDetail.getScanContent();
                for (Map.Entry<String, String> entry : scanContent.entrySet()) {
                  String key = entry.getKey();
                  String value = entry.getValue();
                  if (key.equalsIgnoreCase("LOT")) {
                    Set<Long> dppIds = lotDppIdMap.get(value);
                    if (dppIds == null) {
                      Set<Long> longs = new HashSet<>();
                      longs.add(dppDetail.getDppId());
                      lotDppIdMap.put(value, longs);
                    } else {
                      dppIds.add(dppDetail.getDppId());
                    }
                  }
                }

              }
            }
            // stepHintListFinal keeps an untouched copy so a PN scan can restart from the first
            // hint.
            stepHintList = CommonUtils.getHintListForSow(detailList, this);
            stepHintListFinal.clear();
            stepHintListFinal.addAll(stepHintList);
          }
        } else {
          // An empty result means nothing is left to sow, so the hint shows finished.
          etSearch.setText(null);
          etSearch.setHint(R.string.finished);
        }
      } else {
        etSearch.setError(msg);
        playSound(R.raw.error);
      }
    }));
  }

  @Override
  @SingleClick
  public void onClick(View view) {
    if (view == activityScanHasHistoryBinding.btnSearch) {
      final EditText etSearch = activityScanHasHistoryBinding.etSearch;
      String scanContent = etSearch.getText().toString();
      // Blank input is ignored; selectAll lets the next scan overwrite the text.
      if (StringUtils.isNotBlank(scanContent)) {
        etSearch.selectAll();
        pendingScanList.clear();
        if (sowPackageDtoList.size() > 0) {
          Long packageId = pkgIdMap.get(scanContent);
          if (packageId != null) {
            // A package scan only submits once a row has fully matched in heightLightContent and a
            // count is known. Until then the scan is ignored.
            if (pnQty == null || sowedQty == null) {
              return;
            }

            // 判断拣货数量是否超出剩余可拣数量
            int allQty = 0;
            int sowedQtyTmp = 0;
            List<Long> dppIdList = new ArrayList<>();
            List<Integer> qtyList = new ArrayList<>();

            for (SowPackageDto.QtyDppId qtyDppId : pnQty.getQtyDppIdList()) {
              allQty += qtyDppId.getQty();
            }
            if (sowedQty > allQty) {
              // Back to the qty step for the right count.
              etSearch.setHint(stepHintList.get(--step).getHint());
              etSearch.setText(scanContent);
              etSearch.selectAll();
              etSearch.setError(getString(R.string.qty_overflow));
              playSound(R.raw.error);
              return;

            } else if (sowedQty == allQty) {
              for (SowPackageDto.QtyDppId qtyDppId : pnQty.getQtyDppIdList()) {
                dppIdList.add(qtyDppId.getDppId());
                qtyList.add(qtyDppId.getQty());
              }

            } else if (sowedQty < allQty) {
              sowedQtyTmp = sowedQty;
              for (SowPackageDto.QtyDppId qtyDppId : pnQty.getQtyDppIdList()) {
                if (sowedQtyTmp > qtyDppId.getQty()) {
                  dppIdList.add(qtyDppId.getDppId());
                  sowedQtyTmp -= qtyDppId.getQty();
                  qtyList.add(qtyDppId.getQty());
                } else if (sowedQtyTmp != 0) {
                  dppIdList.add(qtyDppId.getDppId());
                  qtyList.add(sowedQtyTmp);
                  sowedQtyTmp = 0;
                }
              }
            }

            // On success, step and sowedQty are reset and results 1, 2 and 3 reload; any other
            // result keeps the current rows on screen.
            ApiClient.getHubJobService().sowedQty(dppIdList, qtyList, packageId, pickingJobId)
              .enqueue(ApiClientUtils.EasyCallback(this, (code, status, msg, result) -> {
              if (code) {
                // 提交成功
                if (pnQty != null) {
                  pnQty.setQty_(0);
                }
                step = 0;
                sowedQty = null;
                if (result == 1) {
                  goGetData();
                }
                if (result == 2 || result == 3) {
                  goGetData();
                }
              } else {
                etSearch.setText(scanContent);
                etSearch.setError(msg);
                playSound(R.raw.error);
              }
            }));
            // A package scan never goes on to be decoded.
            return;
          }

          // 这其中需要区分二维码与其他标签码
          if (supplierId == -1) {
            SowPackageDto.DppDetail dppDetail = qrCodeMap.get(scanContent);
            if (dppDetail != null) {
              // 二维码 进行解码
              typeOneMap.put("QR_CODE", scanContent);
              labelDecode(dppDetail.getTemplateId(), templateSupplierMap.get(dppDetail.getTemplateId()), scanContent);
              // labelDecode has already taken the supplier as an argument, so setting the field
              // afterwards only affects later scans.
              supplierId = templateSupplierMap.get(dppDetail.getTemplateId());
            } else {
              // A known PN restarts the step sequence, clears both scan maps and selects every row
              // whose dppId carries that PN.
              Set<Long> dppIds = pnDppIdListMap.get(scanContent);
              if (dppIds != null) {
                // PN
                pn = scanContent;

                step = 0;
                typeOneMap = new HashMap<>();
                typeTwoMap = new HashMap<>();
                stepHintList = new ArrayList<>();
                stepHintList.addAll(stepHintListFinal);
                typeOneMap.put("PN", scanContent);

                Set<Long> supplierSet = new HashSet<>();
                // 高亮选中及其关联项
                for (SowPackageDto sowPackageDto : sowPackageDtoList) {

                  for (SowPackageDto.PnQty pnQty : sowPackageDto.getShowList()) {
                    pnQty.setSelected(false);
                    for (Long dppId : dppIds) {
                      if (pnQty.getDppId().longValue() == dppId.longValue()) {
                        // 选中 selected
                        sowPackageDto.setSelected(true);
                        pnQty.setSelected(true);
                        supplierSet.add(sowPackageDto.getSupplierId());
                      }
                    }
                  }
                }
                // Only when all selected rows share one supplier is config fetched, with the PN
                // queued as the first value to decode.
                if (supplierSet.size() == 1) {
                  for (Long aLong : supplierSet) {
                    supplierId = aLong;
                    break;
                  }
                  List<String> tmp = new ArrayList<>();
                  tmp.add(pn);
                  getConfig(etSearch, supplierId, tmp);
                  // PN
                  return;
                }
              }

              // LOT 可能同时存在 PN 和 LOT ，也可能存在 PN 不存在 LOT
              // A LOT only narrows rows after a PN is held. It selects rows with that PN whose
              // dppId carries this LOT. The method returns either way, so the scan is never
              // decoded on this path.
              if (StringUtils.isNotBlank(pn)) {
                Set<Long> dppIdSet = lotDppIdMap.get(scanContent);
                if (dppIdSet != null) {
                  // This local set shadows the field, so only suppliers of the LOT-matched rows
                  // are counted.
                  Set<Long> supplierIdSet = new HashSet<>();
                  for (SowPackageDto sowPackageDto : sowPackageDtoList) {
                    for (SowPackageDto.PnQty pnQty : sowPackageDto.getPnQtyList()) {
                      if (pnQty.getPn().equalsIgnoreCase(pn)) {
                        for (Long dppId : dppIdSet) {
                          if (pnQty.getDppId().longValue() == dppId.longValue()) {
                            sowPackageDto.setSelected(true);
                            pnQty.setSelected(true);
                            supplierIdSet.add(sowPackageDto.getSupplierId());
                          }
                        }
                      }
                    }
                  }
                  if (supplierIdSet.size() == 1) {
                    for (Long aLong : supplierIdSet) {
                      supplierId = aLong;
                      break;
                    }
                    // getConfig decodes the PN first and queues the LOT in pendingScanList, so
                    // both are decoded in this order.
                    List<String> strings = new ArrayList<>();
                    strings.add(pn);
                    strings.add(scanContent);
                    getConfig(etSearch, supplierId, strings);
                  }
                }
                return;
              }
            }
          } else {
            // With a known supplier, a PN scan restarts the steps before being decoded; every scan
            // on this path is decoded at the current step with the templateId from the last
            // getConfig.
            Set<Long> longs = pnDppIdListMap.get(scanContent);
            if (longs != null) {
              // PN
              pn = scanContent;

              step = 0;
              typeOneMap = new HashMap<>();
              typeTwoMap = new HashMap<>();
              stepHintList = new ArrayList<>();
              stepHintList.addAll(stepHintListFinal);
              typeOneMap.put("PN", scanContent);
            }
            labelDecode(templateId, supplierId, scanContent);
          }
        }
      }
    }
  }

  /**
   * Clears row and field highlights on every display row; the package-level selection is left as
   * it is.
   */
  private void clearHeightLight() {
    for (SowPackageDto sowPackageDto : sowPackageDtoList) {
      if (sowPackageDto.getShowList() != null) {
        for (SowPackageDto.PnQty pnQty : sowPackageDto.getShowList()) {
          pnQty.setSelected(false);
          if (pnQty.getOtherList() != null) {
            for (SowPackageDto.Other other : pnQty.getOtherList()) {
              other.setSelected(false);
            }
          }
        }
      }
    }
  }

  /**
   * key is a scanned or decoded value and content is the decoded map; returns whether anything
   * matched, and sets pnQty to the last selected row whose fields all match.
   */
  private boolean heightLightContent(String key, Map<String, String> content) {
    // 先去匹配 PN，如果匹配上，需要注意 QR_CODE 时 QTY 也会存在，且 PN 也会存在。
    boolean changed = false;
    for (SowPackageDto sowPackageDto : sowPackageDtoList) {
      for (SowPackageDto.PnQty pnQty : sowPackageDto.getShowList()) {
        // A known PN sets every row's selection by PN equality, so rows of other PNs are
        // deselected, and it counts as a change whenever any row exists.
        if (StringUtils.isNotBlank(pnMap.get(key))) {
          pnQty.setSelected(pnQty.getPn().equalsIgnoreCase(pnMap.get(key)));
          changed = true;
        } else {
          // Otherwise only rows already selected are checked, and their fields are marked where
          // both key and value match the decoded content, ignoring case.
          if (!pnQty.getSelected()) {
            continue;
          }
          for (SowPackageDto.Other other : pnQty.getOtherList()) {
            for (Map.Entry<String, String> entry : content.entrySet()) {
              if (other.getKey().equalsIgnoreCase(entry.getKey())) {
                if (other.getValue().equalsIgnoreCase(entry.getValue())) {
                  other.setSelected(true);
                  changed = true;
                }
              }
            }
          }
        }
      }
    }

    // e.g. rows A (lot L1) and B (lot L2) are selected and content is {lot: L1}: A's lot field is
    // marked, and the pass below deselects B because its lot field stays unmarked.
    if (changed) {

      // 如果 若同时符合多个字段，剩余不符合的字段全部清空selected
      for (SowPackageDto sowPackageDto : sowPackageDtoList) {
        for (SowPackageDto.PnQty pnQty : sowPackageDto.getShowList()) {
          // Only fields whose key appears in content are checked, so a row keeps its selection
          // until a decode supplies a field it does not match.
          for (SowPackageDto.Other other : pnQty.getOtherList()) {
            for (Map.Entry<String, String> entry1 : content.entrySet()) {
              if (other.getKey().equalsIgnoreCase(entry1.getKey())) {
                if (!other.getSelected()) {
                  pnQty.setSelected(false);
                }
              }
            }
          }
        }
      }

      // 剩余的非选中的 item 里的信息全部清空
      for (SowPackageDto sowPackageDto : sowPackageDtoList) {
        for (SowPackageDto.PnQty pnQty : sowPackageDto.getShowList()) {
          if (!pnQty.getSelected()) {
            for (SowPackageDto.Other other : pnQty.getOtherList()) {
              other.setSelected(false);
            }
          }
        }
      }

      // 记录选中且全部字段都已匹配的 item
      for (SowPackageDto sowPackageDto : sowPackageDtoList) {
        for (SowPackageDto.PnQty pnQty : sowPackageDto.getShowList()) {
          // A selected row with an empty Other list counts as fully matched; pnQty is only
          // assigned here, so an earlier match stays when no row now qualifies.
          if (pnQty.getSelected()) {
            boolean s = true;
            for (SowPackageDto.Other other : pnQty.getOtherList()) {
              if (!other.getSelected()) {
                s = false;
                break;
              }
            }
            if (s) {
              this.pnQty = pnQty;
            }
          }
        }
      }

      sowPickingAdapter.notifyDataSetChanged();
      return true;
    } else {
      return false;
    }
  }

  /**
   * Loads the decode config for the end customer, supplier and branchFlow, rebuilds both hint
   * lists from the first entry, then decodes the first of pns and queues the rest.
   */
  private void getConfig(EditText etSearch, Long supplierId, List<String> pns) {
    ApiClient.getCustomerFlowConfigService().getDecodeUserConfigDto(endCustomerId, supplierId, branchFlow)
      .enqueue(ApiClientUtils.EasyCallback(this, (code, status, msg, l) -> {
      if (code) {
        if (l != null && l.size() != 0) {
          DecodeUserConfigDto decodeUserConfigDto = l.get(0);
          this.templateId = decodeUserConfigDto.getDecodeTemplateId();
          etSearch.setText(null);
          // The hint list is built from a CustomerFlowConfigDto with fixed main and branch flow
          // values, not from the values received in the intent.
          CustomerFlowConfigDto customerFlowConfigDto = new CustomerFlowConfigDto()
            .setMainFlow(4L)
            .setBranchFlow(4017L);
          stepHintList = CommonUtils.getHintList(customerFlowConfigDto, null, decodeUserConfigDto, this);

          stepHintListFinal.clear();
          stepHintListFinal.addAll(stepHintList);

          StepHint stepHint = stepHintList.get(step);

          if (pns != null && pns.size() > 0) {
            pendingScanList.clear();
            // e.g. pns [PN, LOT] decodes PN now and queues [LOT]; a single PN queues nothing.
            pendingScanList.addAll(pns.subList(1, pns.size()));
            labelDecode(templateId, supplierId, pns.get(0));
          }

          // labelDecode runs asynchronously, so this hint is shown first and its callback later
          // replaces it with the next step's hint.
          etSearch.setHint(stepHint.getHint());
        } else {
          etSearch.setError(getString(R.string.no_label_config));
          playSound(R.raw.error);
        }
      } else {
        etSearch.setError(msg);
        playSound(R.raw.error);
      }
    }));
  }

  /**
   * Sends the scan under the current step's code together with typeOneMap; the reply maps decoded
   * keys to values, plus an input entry holding the request input as JSON.
   */
  private void labelDecode(Long templateId, Long supplierId, String scanContent) {
    final EditText etSearch = activityScanHasHistoryBinding.etSearch;
    Map<String, Object> hashMap = new HashMap<>();
    StepHint stepHint = stepHintList.get(step);
    hashMap.put(stepHint.getCode(), scanContent);
    hashMap.put("outputResult", typeOneMap);

    ApiClient.getReceivingOrderService().labelDecode(templateId, endCustomerId, supplierId, deliveryOrderId, 1, hashMap)
      .enqueue(ApiClientUtils.EasyCallback(this, (code, status, msg, t) -> {
      if (code) {
        // 200code的情况下，需要将解码后的结果与当前的大HashMap匹配
        if (t != null && t.size() != 0) {

          String input = t.get("input");
          Map<String, String> inputMap = new HashMap<>();
          if (StringUtils.isNotBlank(input)) {
            Gson gson = new Gson();
            inputMap = gson.fromJson(input, new TypeToken<HashMap<String, String>>() {
            }.getType());
          }

          // Once input is removed, an empty reply means nothing was decoded, which is reported as
          // a parse failure for the current step.
          t.remove("input");

          if (t.size() == 0) {
            etSearch.selectAll();
            etSearch.setError(getString(R.string.parse_fail) + stepHint.getHint());
            playSound(R.raw.parsing_failed);
            return;
          }

          isQrCode = false;
          // An input carrying QR_CODE marks a QR scan; its QTY becomes the count, and a count
          // below 1 only plays an error sound without advancing the step.
          if(StringUtils.isNotBlank(inputMap.get("QR_CODE"))){
            // 二维码状态
            sowedQty = Integer.parseInt(t.get("QTY"));

            if(sowedQty < 1) {
              playSound(R.raw.error_dudu);
              return;
            }

            isQrCode = true;
          }

          if(!isQrCode){
            // On the QTY step the raw scan is the count; text that is not a number, or a count
            // below 1, stops here without advancing.
            if(stepHint.getCode().equalsIgnoreCase("QTY")){
              try {
                sowedQty = Integer.parseInt(scanContent);
              } catch (NumberFormatException e) {
                etSearch.selectAll();
                etSearch.setError(stepHint.getCode() + getString(R.string.error));
                playSound(R.raw.error_dudu);
                return;
              }

              if(sowedQty < 1) {
                playSound(R.raw.error_dudu);
                return;
              }

            }else{
              // Any other step must match a highlighted row's fields, or the scan is rejected and
              // the step stays put.
              boolean b = heightLightContent(scanContent, t);
              if(!b) {
                etSearch.selectAll();
                etSearch.setError(stepHint.getCode() + getString(R.string.error));
                playSound(R.raw.error);
                return;
              }
            }
          }

          // A QR scan highlights by its PN and then by each decoded value, and jumps to the
          // second-to-last hint so the increment below lands on the last one, e.g. 5 hints gives
          // step 3 then 4.
          if (isQrCode) {
            heightLightContent(t.get("PN"), t);

            Iterator<Map.Entry<String, String>> it = t.entrySet().iterator();
            while (it.hasNext()) {
              Map.Entry<String, String> entry = it.next();
              heightLightContent(entry.getValue(), t);
            }

            step = stepHintList.size() - 2;
          }

          for (Map.Entry<String, String> entry : t.entrySet()) {
            typeTwoMap.put(entry.getKey(), entry.getValue());
            if (entry.getKey().equalsIgnoreCase("PN")) {
              // Maps the raw scan text to its decoded PN, so scanning the same label again is
              // treated as that PN by heightLightContent.
              pnMap.put(scanContent, entry.getValue());
            }
          }

          // Must run before step advances so that hints already satisfied are removed from the
          // steps after the current one.
          piPei(step);

          playSound(R.raw.right);

          StepHint nextStepHint = stepHintList.get(++step);
          etSearch.setText(null);
          etSearch.setHint(nextStepHint.getHint());
          // Queued scans are decoded one per successful callback; a failure leaves the rest queued
          // until the next search clears the list.
          if (!pendingScanList.isEmpty()) {
            labelDecode(templateId, supplierId, pendingScanList.remove(0));
          }
        } else {

          etSearch.selectAll();
          etSearch.setError(getString(R.string.parse_fail) + stepHint.getHint());
          playSound(R.raw.parsing_failed);
        }
      } else {
        etSearch.selectAll();
        etSearch.setError(msg);
        playSound(R.raw.error);
      }
    }));
  }

  /**
   * For each key in outputKeyList that has a decoded value, removes the first type-1 hint with
   * that code whose own step number is after nowStep, so that field is not asked for again.
   */
  private void piPei(int nowStep) {
    for (String str : outputKeyList) {
      if (typeTwoMap.get(str) != null) {
        STEP:
        for (int i = 0; i < stepHintList.size(); i++) {
          StepHint stepHint = stepHintList.get(i);
          if (stepHint.getStep() > nowStep) {
            if (stepHint.getType() == 1) {
              if (stepHint.getCode().equalsIgnoreCase(str)) {
                stepHintList.remove(i);
                break STEP;
              }
            }
          }
        }
      }
    }
  }

  /**
   * Opens the history screen with this order's id, job number and pick type.
   */
  @SingleClick
  public void historyListClick(MenuItem menuItem) {
    Intent intent = new Intent(this, HistoryPickingActivity.class);
    intent.putExtra(Constants.DELIVERY_ORDER_ID, deliveryOrderId);
    intent.putExtra(Constants.PICKING_JOB_NO, pickingJobNo);
    intent.putExtra(Constants.PICK_TYPE, pickType);
    startActivity(intent);
  }
}
