/*
 * Describes a package as a mutable data object; Lombok generates getters, setters, equals,
 * hashCode and toString, and each setter returns the object so calls can chain. A package can hold
 * child packages of its own type, per-part quantity rows, scan details and key-value options, all
 * as nested static types. QtyDppId rows sort by qty through compareTo.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.manager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SowPackageDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private String newPkgid;
    private Integer serialNum;
    private Long packageId;
    private Long supplierId;
    private String pkgid;
    private String binNo;
    /**
     * Starts as false rather than null, so unboxing it on a fresh object does not fail.
     */
    private Boolean selected = false;
    /**
     * Nests packages of this same type, so a tree of any depth can be built.
     */
    private List<SowPackageDto> sowPackageDtoList;
    private List<PnQty> pnQtyList;
    private List<DppDetail> dppDetailList;
    private List<PnQty> showList;

    @Data
    @Accessors(chain = true)
    public static class DppDetail {
        private Long dppId;
        private Long inventoryId;
        private Long cargoInfoId;
        private Long supplierId;
        private Long templateId;
        private Map<String, String> scanContent;
        private Map<String, String> decodeContent;
    }

    @Data
    @Accessors(chain = true)
    public static class QtyDppId implements Serializable, Comparable<QtyDppId> {
        private String key;
        private Integer pickQty;
        private Integer sowQty;
        private Integer qty;
        private Long dppId;

        // Orders by qty, largest first
        @Override
        public int compareTo(QtyDppId o) {
            // Compares the unboxed int values, because == on two Integer objects would test
            // identity; for example, qty 5 against 3 returns -1 so 5 sorts first, and equal qty
            // returns 0.
            if (qty.intValue() == o.getQty().intValue()) {
                return 0;
            } else {
                return qty.intValue() > o.getQty().intValue() ? -1 : 1;
            }
        }


    }

    @Data
    @Accessors(chain = true)
    public static class PnQty {
        private Long dppId;
        public String pn;

        /**
         * The counters start at 0, so sums on a fresh PnQty need no null checks; inventoryQty and
         * lockQty stay null until set.
         */
        public Integer qty = 0;
        private Integer pickedQty = 0;
        private Integer sowedQty = 0;
        private Integer showQty = 0;
        private Integer qty_ = 0;

        private Integer inventoryQty;
        private Integer lockQty;
        private Integer serialNum;
        private Integer status;
        private Boolean selected = false;
        public String description;
        public String cpn;
        public String lot;
        public String dc;
        public String batch;
        public String coo;
        public String fw;
        public String po;
        public String sn;
        public String shipmentNo;
        private String key;
        public HashMap<String, String> extend;
        private List<SowPackageDto.Other> otherList;
        private List<QtyDppId> qtyDppIdList;


    }

    @Data
    @Accessors(chain = true)
    public static class Other {
        private String key;
        private String value;
        private Boolean selected = false;
    }
}
