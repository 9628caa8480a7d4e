/*
 * Pins down SystemUtil on small hand-built inputs: building an indicator tree from a flat list,
 * collecting descendants, grouping and filtering indicators, the codes derived from gender and
 * age, and text helpers such as pinyin spelling and date parsing.
 */
package cn.com.gallaria.ai.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.gallaria.ai.data.Node;
import cn.com.gallaria.ai.dataObjects.Group;
import cn.com.gallaria.ai.domain.IndicatorSimple;
import cn.com.gallaria.ai.domain.Patient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;

public class SystemUtilTest {

	/**
	 * Every indicator built here is marked root with selectMode "0", so tree placement depends
	 * only on parentId.
	 */
	private static IndicatorSimple ins(String id, String parentId, String name, String hasChild) {
		IndicatorSimple ins = new IndicatorSimple();
		ins.setId(id);
		ins.setParentId(parentId);
		ins.setName(name);
		ins.setHasChild(hasChild);
		ins.setIsRoot("1");
		ins.setSelectMode("0");
		return ins;
	}

	private static List<String> ids(List<IndicatorSimple> list) {
		List<String> ids = new ArrayList<String>();
		for (IndicatorSimple ins : list) {
			ids.add(ins.getId());
		}
		return ids;
	}

	@Test
	public void indicatorTree() {
		List<IndicatorSimple> list = new ArrayList<IndicatorSimple>(Arrays.asList(ins("p1", "", "p1", "0"),
				ins("p2", "", "p2", "0"), ins("x", "p1;p2", "x", "1"),
				ins("s", "s", "s", "1"), ins("m", "gone", "m", "1"), ins("y", "x", "y", "1")));
		// x has two parents, so it appears once under each, with its id suffixed by the parent
		// (x__p1, x__p2). y under the p2 copy becomes y__x__p2. s, its own parent, and m, whose
		// parent "gone" is absent, both stay roots in input order, and s gets no children.
		List<IndicatorSimple> roots = SystemUtil.getTree(list, true);
		assertEquals(Arrays.asList("p1", "p2", "s", "m"), ids(roots));
		assertEquals(Arrays.asList("x__p1"), ids(roots.get(0).getChildren()));
		assertEquals(Arrays.asList("x__p2"), ids(roots.get(1).getChildren()));
		assertEquals(Arrays.asList("y__x__p2"), ids(roots.get(1).getChildren().get(0).getChildren()));
		assertTrue(roots.get(2).getChildren().isEmpty());
		// handleForIndicator strips the added suffix, so "x__p1" gives back "x".
		assertEquals("x", SystemUtil.handleForIndicator("x__p1"));

		List<IndicatorSimple> single = new ArrayList<IndicatorSimple>(Arrays.asList(ins("a", "", "a", "0"),
				ins("b", "a", "b", "0"), ins("c", "b", "c", "1"), ins("d", "", "d", "1")));
		// getChildIds includes the starting id and all of its descendants. d, unrelated, is left
		// out.
		assertEquals(new HashSet<String>(Arrays.asList("a", "b", "c")), SystemUtil.getChildIds(single, "a"));
		assertEquals(new HashSet<String>(Arrays.asList("b", "c")), SystemUtil.getChildIds(single, "b"));
		// getChildrenList excludes the start and lists descendants depth first, b then c.
		assertEquals(Arrays.asList("b", "c"),
				ids(SystemUtil.getChildrenList(single.get(0), new ArrayList<IndicatorSimple>())));
	}

	@Test
	public void groups() {
		IndicatorSimple a = ins("a", "", "a", "1");
		a.setRelationName("g1");
		IndicatorSimple b = ins("b", "", "b", "0");
		b.setRelationName("g1");
		b.setSelectMode("1");
		IndicatorSimple c = ins("c", "", "c", "0");
		c.setRelationName("g2");
		IndicatorSimple blank = ins("d", "", "d", "1");
		blank.setRelationName("");
		// g3 has no indicators and yields no group, so two groups remain. Within g1 the order is
		// b, a, then d, whose relationName is blank.
		List<Group> groups = SystemUtil.getGroups(new LinkedHashSet<String>(Arrays.asList("g1", "g2", "g3")), false,
				Arrays.asList(a, b, c, blank), null);
		assertEquals(2, groups.size());
		assertEquals("g1", groups.get(0).getDescption());
		assertEquals("1", groups.get(0).getSelectMode());
		assertEquals(Arrays.asList("b", "a", "d"), ids(groups.get(0).getIndicators()));
		assertEquals(Arrays.asList("c"), ids(groups.get(1).getIndicators()));

		List<IndicatorSimple> roots = Arrays.asList(ins("1", "", "头痛", "0"), ins("2", "", "发热", "0"),
				ins("3", "", "咳嗽", "0"), ins("4", "1", "胸闷", "0"));
		// With no relation names, everything falls into one group named "root", sorted by pinyin:
		// 发热, 咳嗽, 头痛, then 胸闷. Filtering with 胸 returns 1, the parent of 胸闷, not 胸闷 itself. "KS"
		// matches 咳嗽 by its pinyin initials regardless of case.
		Group all = SystemUtil.getGroups(null, true, new ArrayList<IndicatorSimple>(roots), "").get(0);
		assertEquals("root", all.getDescption());
		assertEquals(Arrays.asList("2", "3", "1", "4"), ids(all.getIndicators()));
		assertEquals(Arrays.asList("1"),
				ids(SystemUtil.getGroups(null, true, new ArrayList<IndicatorSimple>(roots), "胸").get(0).getIndicators()));
		assertEquals(Arrays.asList("3"),
				ids(SystemUtil.getGroups(null, true, new ArrayList<IndicatorSimple>(roots), "KS").get(0).getIndicators()));
	}

	@Test
	public void filters() {
		Patient patient = new Patient();
		patient.setGender("1");
		patient.setAge("30");
		// A Patient, a Node and a plain code with an age range all yield filter codes. Gender "1"
		// at age 30 gives "2" and at age 1 gives "5". Age "14" converts to the stage "0~14".
		assertEquals("2", SystemUtil.getFilterForCurrentDisease(patient));
		patient.setAge("1");
		assertEquals("5", SystemUtil.getFilterForCurrentDisease(patient));
		Node node = new Node();
		node.setSex("-1");
		node.setAgeStage("1~14");
		assertEquals("a", SystemUtil.getFilterForCurrentDisease(node));
		assertEquals("8", SystemUtil.getFilterForCurrentDisease("2", "0~150"));
		assertEquals("0", SystemUtil.getFilterForCurrentDisease("3", "0~14"));
		assertEquals("0~14", SystemUtil.convertAgeToAgeStage("14"));
		// With the same second argument "2", "7" gives false and "4" gives true. "7" with "3"
		// gives true.
		assertFalse(SystemUtil.isFilterForCurrentDisease("7", "2"));
		assertTrue(SystemUtil.isFilterForCurrentDisease("7", "3"));
		assertTrue(SystemUtil.isFilterForCurrentDisease("4", "2"));
	}

	@Test
	public void textHelpers() {
		// Only Chinese characters are converted, so "CT" passes through unchanged, and null spells
		// as "". Full-width parentheses become ASCII and the space before them is dropped.
		// Unparsable text gives null, while getDateTime output parses back.
		assertEquals("ttCT", SystemUtil.getFirstSpell("头痛CT"));
		assertEquals("toutongCT", SystemUtil.getFullSpell("头痛CT"));
		assertEquals("", SystemUtil.getFullSpell(null));
		assertEquals("2", SystemUtil.convertType("Sign"));
		assertEquals("Check", SystemUtil.convertTypeFromNumber("3"));
		assertEquals("a(b)", SystemUtil.handleForSpecialCharacter("a （b）"));
		assertNull(SystemUtil.datefromString("not a date"));
		assertNotNull(SystemUtil.datefromString(SystemUtil.getDateTime()));
	}
}
