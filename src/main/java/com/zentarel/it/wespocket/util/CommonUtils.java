/*
 * Static helpers that pick one matching configuration record out of configuration lists, turn the
 * chosen records into ordered StepHint lists for a step-by-step scan or input screen, and regroup
 * sow-package lines for display. The parse methods each return a single config, or null, or an
 * empty CustomerFlowConfigDto; the chosen configs are then passed into getHintList, which picks
 * the receiving or picking builder from the main flow. The builders number steps consecutively
 * from 0, so a hint's step equals its list index. getPackageInfoHintList relies on this by
 * continuing from hintList.size(). mergePnList changes the given SowPackageDto in place, setting
 * its show list and each line's key.
 */
package com.zentarel.it.wespocket.util;

import android.content.Context;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.entity.StepHint;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CargoPackagingConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerFlowConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DecodeUserConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.ReceivingPackagePackagingInfoDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.SowPackageDto;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {

    /**
     * 解析decodeUserConfig
     */
    public static DecodeUserConfigDto parseDecodeUserConfig(Long branchFlowId, List<DecodeUserConfigDto> configs, Long ownerId) {
        // Picks one decode config for a branch flow and owner; null or empty input, or no match,
        // yields null.
        if (configs != null && configs.size() > 0) {
            // 只保留未指定consignee的配置
            List<DecodeUserConfigDto> basicList = new ArrayList<>();
            for (DecodeUserConfigDto config : configs) {
                if (config.getConsigneeId() == null) {
                    basicList.add(config);
                }
            }
            // A config qualifies only when its branch-flow list contains branchFlowId and its
            // packaging-id array contains the owner id as text, so ownerId 42 must appear there as
            // the string "42".
            List<DecodeUserConfigDto> resultList = new ArrayList<>();
            for (DecodeUserConfigDto config : basicList) {
                String[] pkId = config.getPackagingIds();
                if (config.getBranchFlowIdList() != null && Arrays.asList(config.getBranchFlowIdList()).contains(branchFlowId) && Arrays.asList(pkId).contains(String.valueOf(ownerId))) {
                    resultList.add(config);
                }
            }
            if (resultList.size() > 0) {
                // Sorting uses DecodeUserConfigDto's own compareTo, and when several configs
                // match, the last element, the greatest under that ordering, is returned.
                Collections.sort(resultList);
                return resultList.get(resultList.size() - 1);
            }
        }
        return null;
    }

    /**
     * 解析CargoPackagingConfigDto
     */
    public static CargoPackagingConfigDto parseCargoPackagingConfig(Long branchFlowId, List<CargoPackagingConfigDto> configs, Long ownerId) {
        // Returns the first consignee-less config for the branch flow, preferring those whose
        // supplier equals ownerId; null when nothing qualifies.
        if (configs != null && configs.size() > 0) {
            // 只保留未指定consignee的配置
            List<CargoPackagingConfigDto> basicList = new ArrayList<>();
            for (CargoPackagingConfigDto config : configs) {
                if (config.getConsigneeId() == null) {
                    basicList.add(config);
                }
            }
            if (basicList.size() > 0) {
                List<CargoPackagingConfigDto> resultList = new ArrayList<>();
                for (CargoPackagingConfigDto config : basicList) {
                    // The comparison is on long values, so equal supplier ids held in distinct
                    // Long objects still match.
                    if (config.getSupplierId() != null && config.getSupplierId() == ownerId.longValue()) {
                        resultList.add(config);
                    }
                }
                // Once any supplier match exists, only those configs are searched; a supplier
                // match on another branch flow gives null here rather than falling back to the
                // configs without that supplier.
                if (resultList.size() > 0) {
                    for (CargoPackagingConfigDto config : resultList) {
                        if (Arrays.asList(config.getBranchFlowIdList()).contains(branchFlowId)) {
                            return config;
                        }
                    }
                } else {
                    // No config names this owner as supplier, so the first consignee-less config
                    // in input order whose branch-flow list contains branchFlowId is taken.
                    for (CargoPackagingConfigDto config : basicList) {
                        if (Arrays.asList(config.getBranchFlowIdList()).contains(branchFlowId)) {
                            return config;
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * 获取CustomerFlowConfigDto
     */
    public static CustomerFlowConfigDto parseCustomerFlowConfig(List<CustomerFlowConfigDto> configs, Long supplierId, Long consigneeId, Long branchFlowId) {
        // Chooses the customer flow config that best fits the supplier, consignee and branch flow;
        // it never returns null, handing back an empty CustomerFlowConfigDto when no config is
        // left after filtering.
        if (configs != null && configs.size() > 0) {
            // A null branchFlowId skips the branch-flow filter and keeps all configs.
            if (branchFlowId != null) {
                List<CustomerFlowConfigDto> list = new ArrayList<>();
                for (CustomerFlowConfigDto configDto:configs){
                    if (configDto.getBranchFlow() == branchFlowId.longValue()){
                        list.add(configDto);
                    }
                }
                configs = list;
            }
            // Copying keeps the sorts below from reordering the caller's list when no branch
            // filter has already replaced it.
            configs = new ArrayList<>(configs);
            // 按supplierId和consigneeId的长度排序，降序
            Collections.sort(configs, (o1, o2) -> {
                if (o1.getConsigneeId() != null && o2.getConsigneeId() != null) {
                    return String.valueOf(o2.getConsigneeId()).length() - String.valueOf(o1.getConsigneeId()).length();
                } else {
                    return (o1.getConsigneeId() == null ? 1 : 0) - (o2.getConsigneeId() == null ? 1 : 0);
                }
            });
            // Collections.sort is stable, so this supplier ordering becomes the primary key and
            // the consignee ordering above breaks ties: (supplier null, consignee 77), (1001, 77),
            // (1001, null) end up as 1001/77, 1001/null, null/77.
            Collections.sort(configs, (o1, o2) -> {
                if (o1.getSupplierId() != null && o2.getSupplierId() != null) {
                    return String.valueOf(o2.getSupplierId()).length() - String.valueOf(o1.getSupplierId()).length();
                } else {
                    return (o1.getSupplierId() == null ? 1 : 0) - (o2.getSupplierId() == null ? 1 : 0);
                }
            });

            List<CustomerFlowConfigDto> nullList = new ArrayList<>();
            // Without a consignee to match, only consignee-less configs stay; a null supplierId
            // below likewise keeps only supplier-less configs.
            if (consigneeId == null) {
                for (CustomerFlowConfigDto configDto : configs) {
                    if (configDto.getConsigneeId() == null) {
                        nullList.add(configDto);
                    }
                }
                configs = nullList;
            }
            if (supplierId == null) {
                nullList = new ArrayList<>();
                for (CustomerFlowConfigDto configDto : configs) {
                    if (configDto.getSupplierId() == null) {
                        nullList.add(configDto);
                    }
                }
                configs = nullList;
            }
            if (configs.size() > 0) {
                // Returns the first config whose supplier and consignee equal each non-null
                // argument; with both arguments null every remaining config matches, so the first
                // one is taken.
                for (CustomerFlowConfigDto customerFlowConfigDto : configs) {
                    boolean supplierFlag = true, consigneeFlag = true;
                    if (supplierId != null) {
                        if (customerFlowConfigDto.getSupplierId() == null || customerFlowConfigDto.getSupplierId() != supplierId.longValue()) {
                            supplierFlag = false;
                        }
                    }
                    if (consigneeId != null) {
                        if (customerFlowConfigDto.getConsigneeId() == null || customerFlowConfigDto.getConsigneeId() != consigneeId.longValue()) {
                            consigneeFlag = false;
                        }
                    }
                    if (supplierFlag && consigneeFlag) {
                        return customerFlowConfigDto;
                    }
                }
                // With no exact match the last config is used, which after the sorts has a null
                // supplier id if any such config remains, otherwise the shortest one.
                return configs.get(configs.size() - 1);
            }
        }
        return new CustomerFlowConfigDto();
    }

    /**
     * handle step hint list
     */
    public static List<StepHint> getHintList(CustomerFlowConfigDto customerFlowConfigDto, CargoPackagingConfigDto cargoPackagingConfigDto,
                                              DecodeUserConfigDto decodeUserConfigDto, Context context) {
        // Dispatches on the main flow: 1 builds receiving hints, 4 builds picking hints, and any
        // other value or a null main flow gives null, as happens with the empty DTO
        // parseCustomerFlowConfig returns when no config fits.
        Long mainFlow = customerFlowConfigDto.getMainFlow();
        if (mainFlow == null){
            return null;
        }
        if (mainFlow == 1L) {
            return receivingStepHints(customerFlowConfigDto, cargoPackagingConfigDto, decodeUserConfigDto, context);
        } else if (mainFlow == 4L) {
            return pickingStepHints( customerFlowConfigDto, decodeUserConfigDto, context);
        }
        return null;
    }
    private static List<StepHint> pickingStepHints(CustomerFlowConfigDto customerFlowConfigDto,
                                                              DecodeUserConfigDto decodeUserConfigDto, Context context){
        // Builds picking hints for branch flows 4009, 4013, 4003 and 4017 only; any other branch
        // flow returns an empty list, and because the branches test distinct values at most one of
        // them runs.
        List<StepHint> hintList = new ArrayList<>();
        String qrcodeHint = "";
        // Step 0 is the package-id tip; with QR codes on, step 1 is a combined "PN" step whose
        // hint joins the QR-code text with the first scan key, or shows at most the first 8
        // characters of that text when there are no scan keys.
        if (customerFlowConfigDto.getBranchFlow() == 4009L || customerFlowConfigDto.getBranchFlow() == 4013L) {
            hintList.add(new StepHint().setType(0).setStep(0).setHint(context.getString(R.string.tips_pkgid)));
            String[] scanKeys = decodeUserConfigDto.getScanKeys();
            if (decodeUserConfigDto.getUseQrcode()) {
                qrcodeHint = context.getString(R.string.scan_qrcode_or);
            }
            String pnHint = scanKeys != null && scanKeys.length > 0 ? qrcodeHint + scanKeys[0] : qrcodeHint.substring(0, Math.min(8, qrcodeHint.length()));
            int pos = 1;
            if (decodeUserConfigDto.getUseQrcode()) {
                hintList.add(new StepHint().setType(1).setStep(1).setCode("PN")
                        .setHint(pnHint));
                pos ++;
            }
            if (scanKeys != null && scanKeys.length > 0) {
                boolean qtyFlag = false;
                for (String key : scanKeys) {
                    // The QR-code step already covers PN, so a PN key is not repeated; QTY is held
                    // back so that it becomes the last scan step, typed 2, wherever it sits in the
                    // keys.
                    if (decodeUserConfigDto.getUseQrcode() && key.equalsIgnoreCase("PN")) {
                        continue;
                    }
                    if (key.equalsIgnoreCase("QTY")) {
                        qtyFlag = true;
                        continue;
                    }
                    hintList.add(new StepHint().setType(1).setStep(pos++).setCode(key)
                            .setHint(context.getString(R.string.pls_scan) + key));
                }
                // QTY 始终放在最后一步扫描
                if (qtyFlag) {
                    hintList.add(new StepHint().setType(2).setStep(pos++).setCode("QTY")
                            .setHint(context.getString(R.string.pls_scan) + "QTY"));
                }
            }
            // Example: QR codes on and keys [QTY, PN, LOT] give 0 tip, 1 PN, 2 LOT, 3 QTY, 4
            // new-package step of type 3; this closing step is added even when there are no scan
            // keys.
            hintList.add(new StepHint().setType(3).setStep(pos).setHint(context.getString(R.string.scan_new_pkgid)));
        }
        // Branch 4003 keeps the scan keys in their given order, does not skip PN after the QR-code
        // step, and types QTY 2 where it stands.
        if (customerFlowConfigDto.getBranchFlow() == 4003L){
            hintList.add(new StepHint().setType(0).setStep(0).setHint(context.getString(R.string.tips_pkgid)));
            String[] scanKeys = decodeUserConfigDto.getScanKeys();
            if (decodeUserConfigDto.getUseQrcode()) {
                qrcodeHint = context.getString(R.string.scan_qrcode_or);
            }
            String pnHint = scanKeys != null && scanKeys.length > 0 ? qrcodeHint + scanKeys[0] : qrcodeHint.substring(0, Math.min(8, qrcodeHint.length()));
            int pos = 1;
            if (decodeUserConfigDto.getUseQrcode()) {
                hintList.add(new StepHint().setType(1).setStep(1).setCode("PN")
                        .setHint(pnHint));
                pos++;
            }
            if (scanKeys!= null && scanKeys.length > 0){
                for (String key:scanKeys){
                    if (key.equalsIgnoreCase("QTY")){
                        hintList.add(new StepHint().setType(2).setStep(pos++).setCode(key)
                                .setHint(context.getString(R.string.pls_scan) + key));
                        continue;
                    }
                    hintList.add(new StepHint().setType(1).setStep(pos++).setCode(key)
                            .setHint(context.getString(R.string.pls_scan) + key));
                }
                // Instead of a separate closing step, the last added hint becomes type 3: keys
                // [PN, QTY] without QR codes give 1 PN, then 2 QTY retyped from 2 to 3. With no
                // scan keys nothing is retyped.
                hintList.get(hintList.size() - 1).setType(3);
            }
        }
        // Branch 4017 has no package-id tip: step 0 always scans PN, the remaining keys skip PN,
        // QTY is typed 2 in place, and the type-3 new-package step is added only when scan keys
        // exist.
        if (customerFlowConfigDto.getBranchFlow() == 4017L){
            String[] scanKeys = decodeUserConfigDto.getScanKeys();
            String hint = context.getString(R.string.pls_scan);
            int pos = 1;
            hintList.add(new StepHint().setType(1).setStep(0).setCode("PN").setHint(hint + "PN"));
            if (scanKeys != null && scanKeys.length > 0){
                for (String key : scanKeys){
                    if (key.equalsIgnoreCase("PN")){
                        continue;
                    }
                    if (key.equalsIgnoreCase("QTY")){
                        hintList.add(new StepHint().setType(2).setStep(pos++).setCode(key).setHint(hint + key));
                    } else {
                        hintList.add(new StepHint().setType(1).setStep(pos++).setCode(key).setHint(hint + key));
                    }
                }
                hintList.add(new StepHint().setType(3).setStep(pos).setHint(context.getString(R.string.scan_new_pkgid)));
            }
        }
        return hintList;
    }

    /**
     * Builds sow scan hints from the keys of every detail's scan content, numbering steps from 0;
     * an empty detail list yields an empty list.
     */
    public static List<StepHint> getHintListForSow(List<SowPackageDto.DppDetail> dppDetailList, Context context){
        List<String> pnOrLotList = new ArrayList<>();
        boolean qrcodeFlag = false;
        for (SowPackageDto.DppDetail dppDetail : dppDetailList){
            Map<String, String> scanContentMap = dppDetail.getScanContent();
            for (Map.Entry<String, String> entry : scanContentMap.entrySet()){
                if (entry.getKey().equalsIgnoreCase("QRCODE")){
                    qrcodeFlag = true;
                }
                // A PN or LOT key, matched ignoring case, is added once for each detail that holds
                // it, so two details both holding PN give two PN steps; their order follows each
                // map's iteration order.
                if (entry.getKey().equalsIgnoreCase("PN")){
                    pnOrLotList.add("PN");
                }
                if (entry.getKey().equalsIgnoreCase("LOT")){
                    pnOrLotList.add("LOT");
                }
            }
        }
        int pos = 0;
        List<StepHint> hintList = new ArrayList<>();
        String pnOrLot = qrcodeFlag ? context.getString(R.string.scan_qrcode_or) : "";
        if (pnOrLotList.size() > 0){
            pnOrLot += pnOrLotList.get(0);
        }
        // The QR-code step is coded "PN" and its hint joins the QR-code text with the first
        // collected key; a QR code plus [PN, LOT] gives 0 QR/PN, 1 PN, 2 LOT, 3 new-package.
        if (qrcodeFlag){
            hintList.add(new StepHint().setType(1).setStep(pos++).setCode("PN").setHint(pnOrLot));
        }
        if (pnOrLotList.size() > 0){
            for (String key : pnOrLotList){
                hintList.add(new StepHint().setType(1).setStep(pos++).setCode(key)
                        .setHint(context.getString(R.string.pls_scan) + key));
            }
            // The closing step needs at least one PN or LOT key, so scan content holding only a
            // QRCODE key gives a single step.
            hintList.add(new StepHint().setType(3).setStep(pos).setHint(context.getString(R.string.scan_new_pkgid)));
        }
        return hintList;
    }

    private static List<StepHint> receivingStepHints(CustomerFlowConfigDto customerFlowConfigDto, CargoPackagingConfigDto cargoPackagingConfigDto,
                                                    DecodeUserConfigDto decodeUserConfigDto, Context context) {
        // Receiving hints start with two type-0 steps, the package-id tip at 0 and the carton
        // quantity at 1; branch flows other than 1001 and 1003 get only these two.
        List<StepHint> hintList = new ArrayList<>();
        hintList.add(new StepHint().setType(0).setStep(0).setHint(context.getString(R.string.tips_pkgid)));
        hintList.add(new StepHint().setType(0).setStep(1).setHint(context.getString(R.string.input_carton_qty)));
        Map<String, List<String>> configMaps = customerFlowConfigDto.getConfigs();
        int pos;
        if (customerFlowConfigDto.getBranchFlow() == 1001L){
            // When FlowUtils.needPackaging reports false for the config map, the bin tip follows
            // at step 2 as the type-3 closing step.
            if (!FlowUtils.needPackaging(configMaps)) {
                hintList.add(new StepHint().setType(3).setStep(2).setHint(context.getString(R.string.tips_bin)));
            } else {
                // Each measurement the cargo packaging config sets (gw, dim, cbm, height,
                // material, in that order) gets a type-2 input step; with only gw and cbm set this
                // gives 2 gw, 3 cbm, 4 bin.
                pos = 2;
                if (cargoPackagingConfigDto.getGw() != null) {
                    hintList.add(new StepHint().setType(2).setStep(2).setCode("gw").setHint(context.getString(R.string.input_gw)));
                    pos = 3;
                }
                if (cargoPackagingConfigDto.getDim() != null) {
                    hintList.add(new StepHint().setType(2).setStep(pos++).setCode("dim").setHint(context.getString(R.string.input_dim)));
                }
                if (cargoPackagingConfigDto.getCbm() != null) {
                    hintList.add(new StepHint().setType(2).setStep(pos++).setCode("cbm").setHint(context.getString(R.string.input_cbm)));
                }
                if (cargoPackagingConfigDto.getHeight() != null) {
                    hintList.add(new StepHint().setType(2).setStep(pos++).setCode("height").setHint(context.getString(R.string.input_height)));
                }
                if (cargoPackagingConfigDto.getMaterial() != null) {
                    hintList.add(new StepHint().setType(2).setStep(pos++).setCode("material").setHint(context.getString(R.string.select_material)));
                }
                hintList.add(new StepHint().setType(3).setStep(pos).setHint(context.getString(R.string.tips_bin)));
            }
        }
        if (customerFlowConfigDto.getBranchFlow() == 1003L){
            // Without packaging, branch 1003 scans every key in order after the optional QR-code
            // PN step at 2 and closes with the bin tip; PN and QTY keys get no special handling
            // here.
            if (!FlowUtils.needPackaging(configMaps)){
                String[] scanKeys = decodeUserConfigDto.getScanKeys();
                String qrcodeHint = "";
                if (decodeUserConfigDto.getUseQrcode()) {
                    qrcodeHint = context.getString(R.string.scan_qrcode_or);
                }
                String pnHint = scanKeys != null && scanKeys.length > 0 ? qrcodeHint + scanKeys[0] : qrcodeHint.substring(0, Math.min(8, qrcodeHint.length()));
                pos = 2;
                if (decodeUserConfigDto.getUseQrcode()){
                    hintList.add(new StepHint().setType(1).setStep(2).setCode("PN").setHint(pnHint));
                    pos = 3;
                }
                if (scanKeys != null && scanKeys.length > 0){
                    for (String key : scanKeys){
                        hintList.add(new StepHint().setType(1).setStep(pos++).setCode(key).setHint(context.getString(R.string.pls_scan) + key));
                    }
                }
                hintList.add(new StepHint().setType(3).setStep(pos).setHint(context.getString(R.string.tips_bin)));

            } else {
                // With packaging, the same scan steps are built but no closing step is added;
                // getPackageInfoHintList can then append the measurement steps and the bin tip,
                // starting at hintList.size().
                String[] scanKeys = decodeUserConfigDto.getScanKeys();
                String qrcodeHint = "";
                if (decodeUserConfigDto.getUseQrcode()) {
                    qrcodeHint = context.getString(R.string.scan_qrcode_or);
                }
                String pnHint = scanKeys != null && scanKeys.length > 0 ? qrcodeHint + scanKeys[0] : qrcodeHint.substring(0, Math.min(8, qrcodeHint.length()));
                pos = 2;
                if (decodeUserConfigDto.getUseQrcode()){
                    hintList.add(new StepHint().setType(1).setStep(2).setCode("PN").setHint(pnHint));
                    pos = 3;
                }
                if (scanKeys != null && scanKeys.length > 0){
                    for (String key : scanKeys){
                        hintList.add(new StepHint().setType(1).setStep(pos++).setCode(key).setHint(context.getString(R.string.pls_scan) + key));
                    }
                }
            }
        }
        return hintList;
    }

    public static void getPackageInfoHintList(CargoPackagingConfigDto cargoPackagingConfigDto, List<StepHint> hintList,
                                              ReceivingPackagePackagingInfoDto packagingInfoDto, Context context) {
        // The builders above keep each step equal to its list index, so the list size is the next
        // free step number.
        int pos = hintList.size();
        // Each measurement is asked for based on the first element of its config array: gw when it
        // is 1 or 4, or 3 with no gw in packagingInfoDto; dim and cbm when it is 1 or 3, or 2 with
        // that value missing.
        if (cargoPackagingConfigDto.getGw() != null && (cargoPackagingConfigDto.getGw()[0].intValue() == 1 || cargoPackagingConfigDto.getGw()[0].intValue() == 4 ||
                (cargoPackagingConfigDto.getGw()[0].intValue() == 3 && packagingInfoDto.getGw() == null))) {
            hintList.add(new StepHint().setType(2).setStep(pos++).setCode("gw").setHint(context.getString(R.string.input_gw)));
        }
        if (cargoPackagingConfigDto.getDim() != null && (cargoPackagingConfigDto.getDim()[0].intValue() == 1|| cargoPackagingConfigDto.getDim()[0].intValue() == 3 ||
                (cargoPackagingConfigDto.getDim()[0].intValue() == 2 && packagingInfoDto.getDim() == null))) {
            hintList.add(new StepHint().setType(2).setStep(pos++).setCode("dim").setHint(context.getString(R.string.input_dim)));
        }
        if (cargoPackagingConfigDto.getCbm() != null && (cargoPackagingConfigDto.getCbm()[0].intValue() == 1 || cargoPackagingConfigDto.getCbm()[0].intValue() == 3 ||
                (cargoPackagingConfigDto.getCbm()[0].intValue() == 2 && packagingInfoDto.getCbm() == null))) {
            hintList.add(new StepHint().setType(2).setStep(pos++).setCode("cbm").setHint(context.getString(R.string.input_cbm)));
        }
        // Height and material are asked for whenever their config value equals 1.
        if (cargoPackagingConfigDto.getHeight() != null && (cargoPackagingConfigDto.getHeight() == 1 ||
                (cargoPackagingConfigDto.getHeight() == 1 && packagingInfoDto.getHeight() == null))) {
            hintList.add(new StepHint().setType(2).setStep(pos++).setCode("height").setHint(context.getString(R.string.input_height)));
        }
        if (cargoPackagingConfigDto.getMaterial() != null && ((cargoPackagingConfigDto.getMaterial() == 1) ||
                (cargoPackagingConfigDto.getMaterial() == 1 && packagingInfoDto.getMaterial() == null))) {
            hintList.add(new StepHint().setType(2).setStep(pos++).setCode("material").setHint(context.getString(R.string.select_material)));
        }
        // The bin tip is always appended last: a 4-step list with gw [3] and no recorded gw, and
        // dim [2] with a recorded dim, gets 4 gw and 5 bin.
        hintList.add(new StepHint().setType(3).setStep(pos).setHint(context.getString(R.string.tips_bin)));
    }

    /**
     * 合并pn
     */
    public static void mergePnList(SowPackageDto sowPackageDto, String[] content, String currentPkg){
        // Sets the package's show list: a package other than currentPkg shows its lines unchanged,
        // while the current one gets lines merged by key with summed quantities; map gathers each
        // key's per-line dpp entries.
        Map<String, List<SowPackageDto.QtyDppId>> map = new HashMap<>();
        // The comparison ignores case, so pkgid "ab1" matches currentPkg "AB1".
        if (!sowPackageDto.getPkgid().equalsIgnoreCase(currentPkg)){
            sowPackageDto.setShowList(sowPackageDto.getPnQtyList());
        } else {
            List<SowPackageDto.PnQty> list = sowPackageDto.getPnQtyList();
            // qtyMap, pickedQtyMap and sowedQtyMap sum the qty, picked and sowed quantities per
            // key, kept in step with map.
            Map<String, Integer> qtyMap = new HashMap<>();
            Map<String, Integer> pickedQtyMap = new HashMap<>();
            Map<String, Integer> sowedQtyMap = new HashMap<>();
            for (SowPackageDto.PnQty pnQty : list){
                try {
                    // key 由 pn、配置的扫描字段值和 serialNum 以 "#;" 拼接而成
                    StringBuilder stringBuilder = new StringBuilder();
                    Class cls = pnQty.getClass();
                    // Content entries are matched to declared field names ignoring case, then
                    // fetched by exact name with getField, which finds only public fields; a
                    // reflection failure is printed and the rest of that PnQty's grouping is
                    // skipped.
                    Field[] f = cls.getDeclaredFields();
                    stringBuilder.append(pnQty.getPn());
                    for (String s : content){
                        if (s.equalsIgnoreCase("QTY")){
                            continue;
                        }
                        if (s.equalsIgnoreCase("PN")){
                            continue;
                        }
                        for (Field field : f){
                            if (field.getName().equalsIgnoreCase(s)){
                                Field field2 = cls.getField(field.getName());
                                Object str = field2.get(pnQty);
                                // Null field values add an empty part, read back as null, so later parts keep their positions.
                                if (str != null){
                                    stringBuilder.append("#;").append(str);
                                } else {
                                    stringBuilder.append("#;");
                                }
                            }
                        }
                    }
                    // Example: pn "A1", content [PN, LOT, QTY], lot "L9" and serial number 2 give
                    // key "A1#;L9#;2"; lines sharing pn, scanned values and serial number merge
                    // into one group.
                    stringBuilder.append("#;").append(pnQty.getSerialNum());
                    pnQty.setKey(stringBuilder.toString());
                    List<SowPackageDto.QtyDppId> idList = map.get(stringBuilder.toString());
                    if (idList == null){
                        idList = new ArrayList<>();
                        map.put(stringBuilder.toString(), idList);
                    }
                    // Per line, pickQty is qty minus picked and sowQty is qty minus sowed, while
                    // qty subtracts sowed when it is nonzero and picked otherwise: qty 10, picked
                    // 6, sowed 0 gives 4, 10, 4; with sowed 3 it gives 4, 7, 7.
                    idList.add(new SowPackageDto.QtyDppId().setPickQty(pnQty.getQty() - pnQty.getPickedQty()).setSowQty(pnQty.getQty() - pnQty.getSowedQty())
                            .setQty(pnQty.getQty() - (pnQty.getSowedQty() == 0 ? pnQty.getPickedQty() : pnQty.getSowedQty())).setDppId(pnQty.getDppId()).setKey(stringBuilder.toString()));
                    Integer totalQty = qtyMap.get(stringBuilder.toString());
                    if (totalQty == null){
                        totalQty = 0;
                    }
                    qtyMap.put(stringBuilder.toString(), totalQty + pnQty.getQty());
                    Integer totalSowedQty = sowedQtyMap.get(stringBuilder.toString());
                    Integer totalPickedQty = pickedQtyMap.get(stringBuilder.toString());
                    if (totalSowedQty == null){
                        totalSowedQty = 0;
                    }
                    totalSowedQty += pnQty.getSowedQty();
                    if (totalPickedQty == null){
                        totalPickedQty = 0;
                    }
                    pickedQtyMap.put(stringBuilder.toString(), totalPickedQty + pnQty.getPickedQty());
                    sowedQtyMap.put(stringBuilder.toString(), totalSowedQty);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            List<SowPackageDto.PnQty> showList = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : qtyMap.entrySet()){
                // Split drops only trailing empty parts, and the serial number always ends the
                // key, so inner empty parts are kept and become null below.
                String[] key = entry.getKey().split("#;");
                // Part 0 holds the pn, so the other content fields take their values from part 1
                // onward, in content order.
                int pos = 1;
                SowPackageDto.PnQty newPnQty = new SowPackageDto.PnQty();
                Class cls = newPnQty.getClass();
                Field[] f = cls.getDeclaredFields();
                for (String s : content){
                    if (s.equalsIgnoreCase("ID")){
                        continue;
                    }
                    if (s.equalsIgnoreCase("QTY")){
                        continue;
                    }
                    try {
                        for (Field field : f){
                            if (field.getName().equalsIgnoreCase(s)){
                                String value = s.equalsIgnoreCase("PN") ? key[0] : key[pos++];
                                Field field2 = cls.getField(field.getName());
                                field2.set(newPnQty, value.isEmpty() ? null : value);
                            }
                        }
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                List<SowPackageDto.QtyDppId> qtyDppIdList = map.get(entry.getKey());
                // Each group's dpp entries are ordered by QtyDppId's own compareTo.
                Collections.sort(qtyDppIdList);
                // The merged line carries the summed quantities and the serial number parsed from
                // the last key part; showList follows HashMap iteration order, not the order of
                // pnQtyList.
                showList.add(newPnQty.setQty(entry.getValue()).setPickedQty(pickedQtyMap.get(entry.getKey()))
                        .setSowedQty(sowedQtyMap.get(entry.getKey())).setSerialNum(Integer.valueOf(key[key.length - 1])).setQtyDppIdList(qtyDppIdList));
            }
            sowPackageDto.setShowList(showList);
        }
    }
}
