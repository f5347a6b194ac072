/*
 * Gives the responsive library four lookups over integer component types: whether a type is
 * filtered, merged, mapped to another type, or counted for display. Each lookup builds its own
 * table lazily on the first call and keeps it in an instance field for the object's life, so each
 * public method calls its builder before reading. The filter and mapping tables also depend on
 * switches that are read only while the table is first built, so a switch changed later does not
 * reach an instance whose table already exists.
 */
package com.youku.responsive.adapter;

import com.alibaba.responsive.IDataProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.ResponsiveFeatureSwitch;

public class YKDataProcess implements IDataProcess<Integer> {

    /**
     * Each of these four tables stays null until its add builder first runs, and is then never
     * rebuilt or cleared; read them only through the public lookups, which build them first.
     */
    List<Integer> mergeTypes;
    List<Integer> filterTypes;
    Map<Integer, Integer> mappingTypes;
    List<Integer> displayNumTypes;

    /**
     * Any type in the isWeexType range returns true before the list is checked, so such a type is
     * filtered even if it is not listed. componentType must be non-null, because it is unboxed to
     * int for isWeexType.
     */
    @Override
    public boolean isFilterConfig(Integer componentType) {
        addFilterConfig();
        if(isWeexType(componentType)) return true;
        if(filterTypes.contains(componentType)) return true;
        return false;
    }

    /**
     * Builds the list once. The base types are always included, and the blocks below append more
     * only if their switch is on at this first call.
     */
    private void addFilterConfig() {
        if(filterTypes == null) {
            filterTypes = new ArrayList<>();
            filterTypes.add(14009);
            filterTypes.add(31002);
            filterTypes.add(19060);
            filterTypes.add(19090);
            filterTypes.add(19091);
            filterTypes.add(19092);
            filterTypes.add(19093);
            filterTypes.add(19094);
            filterTypes.add(19010);
            filterTypes.add(17850);
            filterTypes.add(14142);
            filterTypes.add(14095);
            filterTypes.add(12022);
            filterTypes.add(12066);
            filterTypes.add(12041);
            filterTypes.add(12046);
            filterTypes.add(12062);
            filterTypes.add(12063);
            filterTypes.add(12064);
            filterTypes.add(12106);
            filterTypes.add(14073);
            filterTypes.add(14074);
            filterTypes.add(14075);
            filterTypes.add(14082);
            filterTypes.add(30801);
            filterTypes.add(18007);
            filterTypes.add(30801);
            filterTypes.add(14083);

            // isResponsiveHomeAdFilter returns true when the stored value is 0, which is also its
            // default, so these three types are filtered unless a non-zero value has been stored.
            if (YKResponsiveOrange.isResponsiveHomeAdFilter()) {
                filterTypes.add(14063);
                filterTypes.add(14910);
                filterTypes.add(12012);
            }

            // Read once here. addMappingConfig reads the same switch on its own when its table is
            // first built, so the two tables can disagree if the switch changes between those
            // first calls.
            if(ResponsiveFeatureSwitch.isExtendedAdaptationEnabled()){
                filterTypes.add(14151);
                filterTypes.add(14024);
                filterTypes.add(17505);
                filterTypes.add(14153);
                filterTypes.add(14040);
                filterTypes.add(14110);
                filterTypes.add(14014);
                filterTypes.add(14017);
                filterTypes.add(14028);
                filterTypes.add(12008);
                filterTypes.add(14017);
                filterTypes.add(14126);
                filterTypes.add(14111);
                filterTypes.add(14931);
                filterTypes.add(12061);
                filterTypes.add(12062);
                filterTypes.add(12022);
                filterTypes.add(17870);
                filterTypes.add(17880);
                filterTypes.add(17840);
                filterTypes.add(17700);
                filterTypes.add(17730);
                filterTypes.add(17890);
                filterTypes.add(17800);
                filterTypes.add(14013);
                filterTypes.add(17905);
                filterTypes.add(12200);
                filterTypes.add(12104);
                filterTypes.add(12077);
                filterTypes.add(12078);
                filterTypes.add(14055);
                filterTypes.add(13500);
                filterTypes.add(14145);
                filterTypes.add(16018);
                filterTypes.add(16019);
                filterTypes.add(16023);
                filterTypes.add(16032);
                filterTypes.add(14022);
                filterTypes.add(14034);
                filterTypes.add(14032);
            }

            // 16017 depends on a separate switch, which is also checked only once.
            if(ResponsiveFeatureSwitch.isAdditionalFilterEnabled()) {
                filterTypes.add(16017);
            }
        }
    }

    /**
     * True only for types listed in addMergeConfig. The match is exact on the given type, not on
     * its result from getMappingConfig.
     */
    @Override
    public boolean isMergeConfig(Integer componentType) {
        addMergeConfig();
        if(mergeTypes.contains(componentType)) return true;
        return false;
    }

    private void addMergeConfig() {
        if(mergeTypes == null) {
            mergeTypes = new ArrayList<>();
            mergeTypes.add(12000);
            mergeTypes.add(12001);
            mergeTypes.add(12002);
            mergeTypes.add(12003);
            mergeTypes.add(12004);
            mergeTypes.add(12008);
            mergeTypes.add(12009);
            mergeTypes.add(12010);
            mergeTypes.add(12011);
            mergeTypes.add(12012);
            mergeTypes.add(12101);
            mergeTypes.add(12102);
            mergeTypes.add(12103);
            mergeTypes.add(12105);
            mergeTypes.add(12107);
            mergeTypes.add(12200);
            mergeTypes.add(12201);
            mergeTypes.add(12202);
            mergeTypes.add(12600);
            mergeTypes.add(14005);
            mergeTypes.add(14006);
            mergeTypes.add(14061);
            mergeTypes.add(14098);
            mergeTypes.add(14173);
            mergeTypes.add(14112);
            mergeTypes.add(14114);
            mergeTypes.add(14138);
            mergeTypes.add(14144);
            mergeTypes.add(14066);
            mergeTypes.add(17003);
            mergeTypes.add(12998);
        }
    }

    /**
     * Does one lookup, not a chain: 12013 gives 12061, and 16009 gives 16002 even when the
     * extended switch maps 16002 to 14037. A type with no entry, such as 14001, comes back
     * unchanged, and a null type comes back as null because the map has no null key.
     */
    @Override
    public Integer getMappingConfig(Integer componentType) {
        addMappingConfig();
        return mappingTypes.containsKey(componentType) ? mappingTypes.get(componentType) : componentType;
    }

    /**
     * Several sources share one target; for example 17501, 14049, 14072, 14120, 14052, 16004 and
     * 17507 all map to 14016.
     */
    private void addMappingConfig() {
        if (mappingTypes == null) {
            mappingTypes = new HashMap<>();
            mappingTypes.put(14034, 14032);
            mappingTypes.put(17501, 14016);
            mappingTypes.put(14049, 14016);
            mappingTypes.put(14072, 14016);
            mappingTypes.put(14120, 14016);
            mappingTypes.put(14052, 14016);
            mappingTypes.put(14041, 14031);
            mappingTypes.put(17710, 14031);
            mappingTypes.put(14095, 14031);
            mappingTypes.put(14056, 14031);
            mappingTypes.put(14048, 14031);
            mappingTypes.put(14062, 14031);
            mappingTypes.put(16005, 14035);
            mappingTypes.put(14081, 14030);
            mappingTypes.put(14110, 14001);
            mappingTypes.put(14146, 14001);
            mappingTypes.put(19090, 14001);
            mappingTypes.put(14136, 14002);
            mappingTypes.put(14137, 14031);
            mappingTypes.put(12013, 12061);
            mappingTypes.put(12014, 12061);
            mappingTypes.put(12015, 12060);
            mappingTypes.put(12016, 12060);
            mappingTypes.put(12017, 12062);
            mappingTypes.put(12018, 12062);
            mappingTypes.put(12019, 12061);
            mappingTypes.put(12020, 12061);
            mappingTypes.put(12021, 12061);
            mappingTypes.put(12023, 12060);
            mappingTypes.put(12024, 12060);
            mappingTypes.put(12025, 12060);
            mappingTypes.put(12026, 12061);
            mappingTypes.put(12027, 12061);
            mappingTypes.put(12028, 12061);
            mappingTypes.put(12029, 12060);
            mappingTypes.put(12030, 12060);
            mappingTypes.put(12031, 12060);
            mappingTypes.put(12032, 12061);
            mappingTypes.put(12033, 12061);
            mappingTypes.put(12037, 12062);
            mappingTypes.put(12042, 12060);
            mappingTypes.put(12056, 12060);
            mappingTypes.put(12057, 12061);
            mappingTypes.put(12059, 12060);
            mappingTypes.put(14084, 14085);
            mappingTypes.put(12101, 14066);
            mappingTypes.put(12102, 14066);
            mappingTypes.put(16009, 16002);
            mappingTypes.put(16004, 14016);
            mappingTypes.put(17507, 14016);
            mappingTypes.put(14078, 14037);
            mappingTypes.put(14079, 14037);
            if(ResponsiveFeatureSwitch.isExtendedAdaptationEnabled()){
                mappingTypes.put(16011, 14016);
                mappingTypes.put(16002, 14037);
                mappingTypes.put(16015, 14001);
                mappingTypes.put(17900, 14001);
            }
        }
    }

    /**
     * True only for the nine listed types, and this list does not depend on any switch.
     */
    @Override
    public boolean isDisplayNumConfig(Integer componentType) {
        addDisplayNumConfig();
        if(displayNumTypes.contains(componentType)) return true;
        return false;
    }
    private void addDisplayNumConfig() {
        if (displayNumTypes == null) {
            displayNumTypes = new ArrayList<>();
            displayNumTypes.add(14001);
            displayNumTypes.add(14002);
            displayNumTypes.add(16015);
            displayNumTypes.add(16032);
            displayNumTypes.add(16024);
            displayNumTypes.add(14017);
            displayNumTypes.add(12073);
            displayNumTypes.add(14145);
            displayNumTypes.add(14146);
        }
    }

    /**
     * Both bounds are inclusive: 20000 and 30000 give true, while 19999 and 30001 give false. The
     * parameter is an int, so callers holding an Integer must not pass null.
     */
    public boolean isWeexType(int componentType) {
        return componentType >= 20000 && componentType <= 30000;
    }
}
