/*
 * Static helpers for a medical indicator selector. They format and parse dates, turn flat lists of
 * IndicatorSimple records into parent/child trees, map a patient's sex and age to a one-character
 * filter code, convert type names to and from numeric codes, group indicators for display, and
 * match a search key against Chinese names or their pinyin. The tree path runs from getTree,
 * optionally through handleMultipleParentIds, into getChild. handleMultipleParentIds clones an
 * indicator once per parent and tags each clone's id with "__" plus that parent; getChild hangs
 * children on each root recursively, and handleForIndicator strips the tag again when ids are
 * compared. getTree writes children and parent ids into the objects it receives, so callers such
 * as getChildIds and getGroups see their input indicators changed.
 */
package cn.com.gallaria.ai.util;

import cn.com.gallaria.ai.data.Node;
import cn.com.gallaria.ai.dataObjects.Group;
import cn.com.gallaria.ai.domain.Indicator;
import cn.com.gallaria.ai.domain.IndicatorSimple;
import cn.com.gallaria.ai.domain.Patient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 系统工具类
 */
public class SystemUtil {

    /**
     * Shared commons-logging logger used by the static methods below for debug and info traces.
     */
    protected final static Log log = LogFactory.getLog(SystemUtil.class);

    /**
     * 日期
     */
    public static String getDateTime() {
        // 系统当前时间
        Date date = new Date();
        // 转换输出格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 返回当前日期的String
        return sdf.format(date);
    }

    /**
     * Parses text in the same yyyy-MM-dd HH:mm:ss pattern that getDateTime writes. When parsing
     * fails, the stack trace is printed and null is returned, so callers must handle a null date.
     */
    public static Date datefromString(String date) {
        Date retdate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            retdate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retdate;
    }

    // 获取该Indicator下的所有子Id
    public static Set<String> getChildIds(List<IndicatorSimple> indicators, String parentId) {
        // Builds the tree without multi-parent cloning, finds the nodes whose id equals parentId,
        // and collects their ids plus the ids of all their descendants. If no node carries
        // parentId, the result is empty. Note that getTree resets child lists and blanks
        // self-parent ids on the passed objects.
        Set<String> result = new HashSet<String>();
        List<IndicatorSimple> tree = getTree(indicators, false);
        Set<IndicatorSimple> parentSet = new HashSet<IndicatorSimple>();
        for (IndicatorSimple indicator : tree) {
            // Once a root with the id is found, the loop stops; before that, getParent has already
            // added any matching descendants of the earlier roots.
            if (parentId.equals(indicator.getId())) {
                parentSet.add(indicator);
                break;
            }
            getParent(indicator, parentId, parentSet);
        }
        for (IndicatorSimple root : parentSet) {
            result.add(root.getId());
            addChildIds(root, result);
        }
        return result;
    }

    /**
     * Depth-first search that adds every descendant whose id equals parentId. It keeps descending
     * past a match, so nested or repeated matches are all collected.
     */
    private static void getParent(IndicatorSimple indicator, String parentId, Set<IndicatorSimple> set) {
        for (IndicatorSimple child : indicator.getChildren()) {
            if (parentId.equals(child.getId())) {
                set.add(child);
            }
            getParent(child, parentId, set);
        }
    }

    /**
     * Adds the ids of all descendants, depth first. The set drops repeats, so an id reached along
     * two paths is stored once.
     */
    private static void addChildIds(IndicatorSimple parent, Set<String> result) {
        for (IndicatorSimple indicator : parent.getChildren()) {
            result.add(indicator.getId());
            addChildIds(indicator, result);
        }
    }

    /**
     * Removes the "__" tag that handleMultipleParentIds and getChild append, keeping only the text
     * before the first "__": "C__B__A" becomes "C". Ids without the tag, and null, come back
     * unchanged.
     */
    public static String handleForIndicator(String indicatorId) {
        log.debug("开始处理 indicatorId" + indicatorId);
        if (indicatorId != null && indicatorId.indexOf("__") > -1) {
            indicatorId = indicatorId.substring(0, indicatorId.indexOf("__"));
        }
        log.debug("完成处理 indicatorId" + indicatorId);
        return indicatorId;
    }

    /**
     * Splits each indicator whose parent id lists several parents separated by ";" into one clone
     * per non-blank parent. Each clone has that single parent and an id of the form
     * original__parent, so id "X" with parent "A;B" yields "X__A" and "X__B" instead of X.
     * Single-parent indicators pass through as the same objects. The parent id must not be null.
     */
    public static List<IndicatorSimple> handleMultipleParentIds(List<IndicatorSimple> indicators) {
        List<IndicatorSimple> result = new ArrayList<IndicatorSimple>();
        for (IndicatorSimple indicator : indicators) {
            if (indicator.getParentId().indexOf(";") > -1) {
                String[] parentids = indicator.getParentId().split(";");
                for (String parentId : parentids) {
                    // Skips the empty pieces produced by text such as "A;;B", which would
                    // otherwise create a clone with an empty parent.
                    if (parentId == null || parentId.trim().equals(""))
                        continue;
                    IndicatorSimple ism = indicator.clone();
                    ism.setParentId(parentId);
                    ism.setId(ism.getId() + "__" + parentId);
                    result.add(ism);
                }
            } else {
                result.add(indicator);
            }
        }
        return result;
    }

    /**
     * Uses the sex and age-stage strings already held by the node, so the node's stage must be one
     * of the strings the two-argument overload recognises.
     */
    public static String getFilterForCurrentDisease(Node rootNode) {

        String sex = rootNode.getSex();

        String ageStage = rootNode.getAgeStage();
        return getFilterForCurrentDisease(sex, ageStage);

    }

    /**
     * A patient carries a numeric age, so it is first bucketed by convertAgeToAgeStage. For
     * example, gender "1" with age "30" gives stage "14~150" and filter code "2".
     */
    public static String getFilterForCurrentDisease(Patient patient) {
        String sex = patient.getGender();

        String age = patient.getAge();
        return getFilterForCurrentDisease(sex, convertAgeToAgeStage(age));

    }

    /**
     * Returns true when the current code is not covered by the given filter. The combined codes 7,
     * 8, 9, a and b are first widened into the comma lists written below. Coverage is then a plain
     * substring test: filter "7" becomes "1,2,5,7", so current code "5" gives false and "3" gives
     * true.
     */
    public static boolean isFilterForCurrentDisease(String filterForDisease, String currentFilterForDisase) {

        if (filterForDisease.equals("7")) {
            filterForDisease = "1,2,5,7";
        }
        if (filterForDisease.equals("8")) {
            filterForDisease = "3,4,6,8";
        }
        if (filterForDisease.equals("9")) {
            filterForDisease = "5,6,9";
        }
        if (filterForDisease.equals("a")) {
            filterForDisease = "1,3,a";
        }
        if (filterForDisease.equals("b")) {
            filterForDisease = "2,4,b";
        }

        if (filterForDisease.indexOf(currentFilterForDisase) == -1) {
            return true;
        }
        return false;
    }

    /**
     * Buckets a whole-number age: 1 or less gives "0~1", 2 to 14 gives "0~14", and 15 and above
     * gives "14~150". Integer.parseInt throws NumberFormatException for null or non-numeric text
     * such as "30y".
     */
    public static String convertAgeToAgeStage(String age) {
        Integer ageInt = Integer.parseInt(age);
        if (ageInt <= 1) {
            return "0~1";
        } else if (ageInt <= 14) {
            return "0~14";
        } else if (14 <= ageInt) {
            return "14~150";
        }
        return "0~150";

    }

    // 按性别和年龄段返回过滤码
    public static String getFilterForCurrentDisease(String sex, String ageStage) {
        // Maps sex ("1", "2" or "-1") and age stage to a one-character code. The stage "1~14" is
        // accepted only with sex "-1". Any other pair, including unknown sex values, falls through
        // to "0", and a null sex throws NullPointerException.
        if (sex.equals("-1") && ageStage.equals("0~150")) {
            return "0";
        }
        if (sex.equals("1") && ageStage.equals("0~1")) {
            return "5";
        }
        if (sex.equals("1") && ageStage.equals("0~14")) {
            return "1";
        }
        if (sex.equals("1") && ageStage.equals("14~150")) {
            return "2";
        }
        if (sex.equals("1") && ageStage.equals("0~150")) {
            return "7";
        }
        if (sex.equals("2") && ageStage.equals("0~1")) {
            return "6";
        }
        if (sex.equals("2") && ageStage.equals("0~14")) {
            return "3";
        }
        if (sex.equals("2") && ageStage.equals("14~150")) {
            return "4";
        }
        if (sex.equals("2") && ageStage.equals("0~150")) {
            return "8";
        }
        if (sex.equals("-1") && ageStage.equals("0~1")) {
            return "9";
        }

        if (sex.equals("-1") && ageStage.equals("0~14")) {
            return "a";
        }
        if (sex.equals("-1") && ageStage.equals("1~14")) {
            return "a";
        }
        if (sex.equals("-1") && ageStage.equals("14~150")) {
            return "b";
        }
        return "0";

    }

    /**
     * Rebuilds the tree in place on the given objects: every child list is reset and filled again,
     * and the returned list holds only the roots. A node is a root when its parent id is blank,
     * equals its own id, or names an id not in the list. With the flag set, nodes with several
     * parents are first cloned, so one node, with its children, can appear under each parent.
     */
    public static List<IndicatorSimple> getTree(List<IndicatorSimple> indicators, Boolean isHandleMultipleParentIds) {
        // Cloning comes first so that the later passes see each per-parent copy as a separate node
        // with a single parent id. A null flag throws on unboxing.
        if (isHandleMultipleParentIds) {
            indicators = handleMultipleParentIds(indicators);
        }
        // Clears old child lists so repeated calls on the same objects do not append children
        // twice. Self-referencing parent ids are blanked so those nodes become roots rather than
        // their own children.
        for (IndicatorSimple indicator : indicators) {
            if (indicator.getChildren().size() > 0) {
                indicator.setChildren(new ArrayList<IndicatorSimple>());
            }
            if (indicator.getId().equals(indicator.getParentId())) {
                indicator.setParentId("");
            }

        }

        List<IndicatorSimple> roots = new ArrayList<IndicatorSimple>();
        HashMap<String, IndicatorSimple> allMap = new HashMap<String, IndicatorSimple>();
        HashMap<String, IndicatorSimple> parentMap = new HashMap<String, IndicatorSimple>();
        HashMap<String, IndicatorSimple> leafMap = new HashMap<String, IndicatorSimple>();
        // 复制前的id，子节点的父id仍指向它
        Set<String> sourceIds = new HashSet<String>();

        // Indexes nodes by id and records each id with its "__" tag removed. Parent ids are
        // checked against this untagged set, because a clone's children still name the untagged
        // id.
        for (IndicatorSimple indicator : indicators) {
            if (indicator.getParentId() != null && !indicator.getParentId().trim().equals("")) {
                parentMap.put(indicator.getParentId(), indicator);
            }
            allMap.put(indicator.getId(), indicator);
            sourceIds.add(handleForIndicator(indicator.getId()));
        }
        // Nodes with a blank parent id are roots and are added first, in input order.
        for (IndicatorSimple indicator : indicators) {
            if ((indicator.getParentId() == null || indicator.getParentId().trim().equals(""))) {
                roots.add(indicator);
                continue;
            }
        }
        // A node whose parent id names no known untagged id also becomes a root. These orphans
        // come from HashMap iteration, so their order is not the input order. Without the flag, a
        // parent id like "A;B" normally matches no id, so that node lands here as a root.
        for (IndicatorSimple single : allMap.values()) {
            if (single.getParentId() != null && !single.getParentId().trim().equals("")
                    && !sourceIds.contains(single.getParentId())) {
                roots.add(single);
            }

        }

        // Each root is expanded recursively; only the child lists get sorted, not the roots list
        // itself.
        for (IndicatorSimple indicator : roots) {
            getChild(indicators, leafMap, indicator);

        }

        return roots;
    }

    /**
     * Attaches to root every node whose parent id equals the root's untagged id, then recurses
     * into each attached child. When root is a tagged clone, each child is cloned too and tagged
     * with the root's full id, which keeps the copy subtree separate from the subtree under the
     * other parent. For example, under root "B__A" child "C" becomes "C__B__A".
     */
    private static void getChild(List<IndicatorSimple> allList,
                                        HashMap<String, IndicatorSimple> leafMap,
                                        IndicatorSimple root) {
        ArrayList<IndicatorSimple> tempRoots = new ArrayList<IndicatorSimple>();
        String rootId = handleForIndicator(root.getId());
        for (IndicatorSimple node : allList) {
            if (rootId.equals(node.getParentId())) {
                // 多父节点的副本下，子节点也复制一份，id 加上该副本的 id
                IndicatorSimple child = node;
                if (!rootId.equals(root.getId())) {
                    child = node.clone();
                    child.setId(node.getId() + "__" + root.getId());
                }
                root.getChildren().add(child);
                // A child with the same id as its root is attached but not expanded, so a node
                // cannot recurse into itself.
                if (!leafMap.containsKey(child.getId()) && !root.getId().equals(child.getId())) {
                    tempRoots.add(child);
                }
            }
        }
        // The child list is replaced by a sorted copy before deeper levels are built; the
        // recursive calls then sort their own lists.
        root.setChildren(sortTree(root.getChildren()));
        // 再次展开 目标时 要将对应第二级展开，往后依次展开

        if (tempRoots.size() > 0) {
            for (IndicatorSimple tmpRoot : tempRoots) {
                getChild(allList, leafMap, tmpRoot);
                tmpRoot.setChildren(sortTree(tmpRoot.getChildren()));

            }
        }

    }

    /**
     * Returns a new list ordered by the hasChild string ascending, e.g. "0" before "1".
     * Collections.sort is stable, so nodes with equal hasChild keep their input order. A null
     * hasChild throws NullPointerException.
     */
    private static ArrayList<IndicatorSimple> sortTree(List<IndicatorSimple> indicators) {
        ArrayList<IndicatorSimple> sortedTree = new ArrayList<IndicatorSimple>();
        for (IndicatorSimple indicator : indicators) {
            sortedTree.add(indicator);
        }
        Collections.sort(sortedTree, new Comparator<IndicatorSimple>() {

            @Override
            public int compare(IndicatorSimple o1, IndicatorSimple o2) {
                return o1.getHasChild().compareTo(o2.getHasChild());
            }
        });
        return sortedTree;
    }

    /**
     * Maps the type names Symptom, Sign, Check and Test to "1" through "4"; convertTypeFromNumber
     * is the reverse. Any other value, including one that is already a code, is returned
     * unchanged.
     */
    public static String convertType(String type) {
        if (type.equals("Symptom")) {
            type = "1";
        }
        if (type.equals("Sign")) {
            type = "2";
        }
        if (type.equals("Check")) {
            type = "3";
        }
        if (type.equals("Test")) {
            type = "4";
        }
        return type;
    }

    /**
     * Drops every ASCII space and turns full-width parentheses into ASCII ones, so "a （b）" becomes
     * "a(b)". replaceAll takes regular expressions, but these three characters have no special
     * meaning there.
     */
    public static String handleForSpecialCharacter(String code) {
        String result = code.replaceAll(" ", "").replaceAll("（", "(").replaceAll("）", ")");
        return result;

    }

    public static String convertTypeFromNumber(String type) {
        if (type.equals("1")) {
            type = "Symptom";
        }
        if (type.equals("2")) {
            type = "Sign";
        }
        if (type.equals("3")) {
            type = "Check";
        }
        if (type.equals("4")) {
            type = "Test";
        }
        return type;
    }

    /**
     * Builds the display groups. For a non-root request, each group name gets one group holding
     * the indicators whose relation name equals it, sorted by hasChild, and empty groups are
     * dropped. For the root request, a single group described as "root" is built, optionally
     * narrowed to the tree roots that match queryKey, and sorted with PinyinComparator.
     */
    public static ArrayList<Group> getGroups(Set<String> groupSet, boolean isRoot, List<IndicatorSimple> indicators,
                                             String queryKey) {
        ArrayList<Group> groups = new ArrayList<Group>();
        if (!isRoot) {
            // 处理空RelationName
            for (IndicatorSimple indicator : indicators) {
                // Indicators with a blank relation name are put into whichever group name the
                // set's iterator yields first, so with a HashSet the choice follows hash order. An
                // empty set leaves them unassigned.
                if (null == indicator.getRelationName() || "".equals(indicator.getRelationName().trim())) {
                    if (groupSet.iterator().hasNext()) {
                        indicator.setRelationName(groupSet.iterator().next());
                        log.info("groupName 为空,取默认" + indicator.getRelationName());
                    }
                }
            }
            for (String groupName : groupSet) {
                log.info("开始处理 groupName:" + groupName);
                ArrayList<IndicatorSimple> groupIndicators = new ArrayList<IndicatorSimple>();
                Group group = new Group();
                // The mode is "1" when any indicator has mode "1", otherwise "0", and
                // setSelectMode then writes it into every indicator. After the first group all
                // indicators carry that mode, so every group ends up with the same value. A null
                // select mode on an indicator throws.
                String indicatorSelectMode = getIndicatorSelectMode(isRoot, indicators);
                group.setSelectMode(indicatorSelectMode);
                indicators = setSelectMode(indicators, indicatorSelectMode);
                for (IndicatorSimple indicator : indicators) {
                    if (groupName.equals(indicator.getRelationName())) {
                        groupIndicators.add(indicator);
                        // The description is set only when a member is found, which fits the rule
                        // that only non-empty groups are kept.
                        group.setDescption(groupName);
                    }

                }

                Collections.sort(groupIndicators, new Comparator<IndicatorSimple>() {
                    @Override
                    public int compare(IndicatorSimple o1, IndicatorSimple o2) {
                        return o1.getHasChild().compareTo(o2.getHasChild());
                    }

                });

                group.setIndicators(groupIndicators);
                if (group.getIndicators().size() > 0) {
                    groups.add(group);
                }

            }
            log.info("获得分组" + groups.size());
        } else {
            Group group = new Group();
            group.setSelectMode("1");
            group.setDescption("root");
            // Only a non-blank key triggers the search: getTree with cloning rebuilds the tree on
            // the given objects, and handleResult keeps the matching roots. Without a key, the
            // caller's list itself is sorted in place and used as the group.
            if (queryKey != null && !queryKey.trim().equals("")) {
                indicators = getTree(indicators, true);
                indicators = handleResult(indicators, queryKey);
            }
            Collections.sort(indicators, new PinyinComparator());
            group.setIndicators(indicators);
            groups.add(group);
        }

        return groups;
    }

    /**
     * Writes the mode into each indicator and returns the same list object.
     */
    private static List<IndicatorSimple> setSelectMode(List<IndicatorSimple> indicators, String selectMode) {
        for (IndicatorSimple ins : indicators) {
            ins.setSelectMode(selectMode);
        }

        return indicators;
    }

    /**
     * With isRoot set the answer is always "1"; otherwise a single indicator with mode "1" is
     * enough.
     */
    private static String getIndicatorSelectMode(boolean isRoot, List<IndicatorSimple> indicators) {
        if (isRoot) {
            return "1";
        } else {
            for (IndicatorSimple is : indicators) {
                if (is.getSelectMode().equals("1")) {
                    return "1";
                }
            }
            return "0";
        }
    }

    /**
     * Keeps tree roots whose subtree matches queryKey and whose isRoot is not "0", after marking
     * nodes that have children with hasChild "1". Only the first node seen with a given name is
     * considered, even if it is then rejected, so a later node with the same name is never tested.
     */
    private static List<IndicatorSimple> handleResult(List<IndicatorSimple> indicators, String queryKey) {
        List<IndicatorSimple> result = new ArrayList<>();

        HashSet<String> name = new HashSet<>();
        for (IndicatorSimple ins : indicators) {
            if (ins.getChildren().size() > 0) {
                ins.setHasChild("1");
            }
            if (name.contains(ins.getName())) {
                continue;
            }
            name.add(ins.getName());
            // A key with more default-charset bytes than characters is treated as holding
            // non-ASCII text such as Chinese and is matched as a substring of the subtree's names.
            // Otherwise the key is lowercased and matched against the subtree's pinyin. Because ||
            // short-circuits, getIsRoot is read only for nodes whose names matched.
            if (
            // queryKey含非ASCII字符（如汉字）
            (queryKey.getBytes().length != queryKey.length() && getAllNames(ins).indexOf(queryKey) == -1)
                    // queryKey是英文
                    || (queryKey.getBytes().length == queryKey.length()
                            && getAllNamesForEn(ins).indexOf(queryKey.toLowerCase()) == -1)
                    // 不是root 节点
                    || ins.getIsRoot().equals("0")) {
                continue;
            }
            result.add(ins);
        }

        return result;
    }

    /**
     * Decides whether a name is dropped in an alias search. A name containing the key gives false;
     * otherwise, any alias entry whose key contains the name and whose value lacks queryKey gives
     * true.
     */
    private static boolean isNeedFilterForAlisa(String nameAlisa, String queryKey, String name) {
        if (name.indexOf(queryKey) > -1) {
            return false;
        }
        Map<String, String> map = getNameAlisaMap(nameAlisa);
        for (String key : map.keySet()) {
            if (key.indexOf(name) > -1 && map.get(key).indexOf(queryKey) == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses alias text of the form key=value==key=value into a map, so "a=b==c=d" gives a→b and
     * c→d. Entries that do not split into exactly two parts on "=" are skipped, and a later entry
     * with the same key overwrites the earlier one.
     */
    private static Map<String, String> getNameAlisaMap(String nameAlisa) {
        Map<String, String> map = new HashMap<>();
        String[] nameAlisaArr = nameAlisa.split("==");
        for (String tmp : nameAlisaArr) {
            if (tmp.equals("")) {
                continue;
            }
            String[] keys = tmp.split("=");
            if (keys.length == 2) {
                map.put(keys[0], keys[1]);
            }
        }
        return map;
    }

    /**
     * Pinyin counterpart of isNeedFilterForAlisa. It returns false when the key occurs in the
     * name's full or initial-letter spelling. Otherwise it returns true when the alias text's full
     * spelling, or its initial-letter spelling, does not contain the name's.
     */
    private static boolean isNeedFilterForAlisaEn(String nameAlisa, String queryKey, String name) {
        String firstSpell = getFirstSpell(name);
        String fullSpell = getFullSpell(name);
        String result = fullSpell + ";" + firstSpell + ";";
        if (result.indexOf(queryKey) > -1) {
            return false;
        }
        if (getFullSpell(nameAlisa).indexOf(getFullSpell(name)) == -1) {
            return true;
        }
        if (getFirstSpell(nameAlisa).indexOf(getFirstSpell(name)) == -1) {
            return true;
        }

        return false;
    }

    /**
     * Concatenates the names of a node and all its descendants in depth-first pre-order, each
     * followed by ";", so a search key can match any name in the subtree.
     */
    private static String getAllNames(IndicatorSimple ins) {
        String result = ins.getName() + ";";
        for (IndicatorSimple insChild : ins.getChildren()) {
            result += getAllNames(insChild);
        }
        return result;
    }

    /**
     * Same walk as getAllNames, but each node contributes its full spelling and its initial
     * letters; a node named 头痛 adds "toutong;tt;". The text is lowercased at every level, so ASCII
     * letters in names match a lowercased key.
     */
    private static String getAllNamesForEn(IndicatorSimple ins) {
        String firstSpell = getFirstSpell(ins.getName());
        String fullSpell = getFullSpell(ins.getName());
        String result = fullSpell + ";" + firstSpell + ";";
        for (IndicatorSimple insChild : ins.getChildren()) {
            result += getAllNamesForEn(insChild);
        }
        return result.toLowerCase();
    }

    /**
     * Builds a flat IndicatorSimple from an Indicator, setting the same fields as
     * getSimpleIndicators. Children are not set here, so tree structure must come from getTree.
     */
    public static IndicatorSimple getSimpleIndicator(Indicator indicator) {
        IndicatorSimple ins = new IndicatorSimple();
        ins.setId(indicator.getId());
        ins.setParentId(indicator.getParentId());
        ins.setName(indicator.getName());
        ins.setRelationName(indicator.getRelationName());
        ins.setOperType(indicator.getOperType());
        ins.setOperId(indicator.getOperId());
        ins.setOperName(indicator.getOperName());
        ins.setType(indicator.getType());
        ins.setSelectMode(indicator.getSelectMode());
        ins.setHasChild(indicator.getHasChild());
        ins.setDescription(indicator.getDescription());
        ins.setSelect(indicator.getSelect());
        ins.setLabel(indicator.getLabel());
        ins.setChilds(indicator.getChilds());
        ins.setIsRoot(indicator.getIsRoot());
        return ins;
    }

    /**
     * Appends all descendants of indicator to result and returns that same list, without the node
     * itself. Each node's direct children are appended together before their own descendants, so
     * for X with children A and B, where A has child A1, the order is A, B, A1.
     */
    public static List<IndicatorSimple> getChildrenList(IndicatorSimple indicator, ArrayList<IndicatorSimple> result) {
        if (indicator.getChildren().size() > 0) {
            result.addAll(indicator.getChildren());
            for (IndicatorSimple ins : indicator.getChildren()) {
                getChildrenList(ins, result);
            }
        }

        return result;
    }

    /**
     * List form of getSimpleIndicator: one new IndicatorSimple per input, in input order, with the
     * same fields set.
     */
    public static ArrayList<IndicatorSimple> getSimpleIndicators(List<Indicator> indicators) {
        ArrayList<IndicatorSimple> result = new ArrayList<IndicatorSimple>();
        for (Indicator indicator : indicators) {
            IndicatorSimple ins = new IndicatorSimple();
            ins.setId(indicator.getId());
            ins.setParentId(indicator.getParentId());
            ins.setName(indicator.getName());
            ins.setRelationName(indicator.getRelationName());
            ins.setOperType(indicator.getOperType());
            ins.setType(indicator.getType());
            ins.setSelectMode(indicator.getSelectMode());
            ins.setHasChild(indicator.getHasChild());
            ins.setDescription(indicator.getDescription());
            ins.setSelect(indicator.getSelect());
            ins.setLabel(indicator.getLabel());
            ins.setOperName(indicator.getOperName());
            ins.setOperId(indicator.getOperId());
            ins.setChilds(indicator.getChilds());
            ins.setIsRoot(indicator.getIsRoot());
            result.add(ins);
        }
        return result;
    }

    /**
     * 获取汉字拼音首字母，英文字符不变
     * 
     * @param chinese
     *            汉字
     * @return 拼音
     */
    public static String getFirstSpell(String chinese) {
        // Null or empty input gives an empty string. Characters above 128 are looked up with
        // pinyin4j in lowercase without tones and contribute the first letter of their first
        // reading; those for which no reading is returned are dropped. Characters up to 128 are
        // kept as they are. The result is trimmed, so leading or trailing ASCII spaces disappear.
        if (chinese == null || chinese.equals("")) {
            return "";
        }
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    if (temp != null && temp.length > 0) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        return pybf.toString().trim();
    }

    /**
     * 汉字转换全拼，英文字符不变
     * 
     * @param chinese
     *            汉字
     * @return 拼音
     */
    public static String getFullSpell(String chinese) {
        // Same conversion as getFirstSpell, but appends the whole first reading, e.g. "tou" for 头;
        // for a character with several readings, only the first is used. Unlike getFirstSpell, the
        // result is not trimmed.
        if (chinese == null || chinese.equals("")) {
            return "";
        }
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    if (temp != null && temp.length > 0) {
                    pybf.append(temp[0]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        return pybf.toString();
    }

    /**
     * 过滤掉父Id在parentMap中的项
     * 
     * @param indicators
     * @param parentMap
     * @return 过滤后的列表
     */
    public static List<IndicatorSimple> filterNoParent(ArrayList<IndicatorSimple> indicators,
                                                       Map<String, String> parentMap) {
        // Removes, in place, each indicator whose non-blank parent id is a key of parentMap, and
        // returns the same list; the map's values are never read. Matches are gathered first and
        // removed afterwards, because removing from an ArrayList inside its for-each loop throws
        // ConcurrentModificationException. A null parent id throws.
        Set<IndicatorSimple> dels = new HashSet<>();
        for (IndicatorSimple indicatorSimple : indicators) {
            if (!indicatorSimple.getParentId().trim().equals("")
                    && parentMap.containsKey(indicatorSimple.getParentId())) {
                dels.add(indicatorSimple);
            }
        }
        for (IndicatorSimple ins : dels) {
            indicators.remove(ins);
        }
        return indicators;

    }
}
