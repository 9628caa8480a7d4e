/*
 * Defines the string names shared by code that works with a graph: a table name, vertex property
 * keys, edge property keys, names for vertex kinds (diseases, indicators, subtypes, plans,
 * treatments and drugs), names for edge kinds between them, and branch-flag codes. Each value is
 * the exact string stored in or matched against the graph, so changing one changes which data is
 * found. The branch flags are the numeric strings "1" to "5" and "11" to "14", plus the letters
 * "H", "Z", "O" and "M".
 */
package cn.com.gallaria.ai.util;

/**
 * Every member is a public static final String, so the compiler inlines each value into the
 * classes that use it; after changing a value, those classes must be recompiled.
 */
public class TitanConstants {
    /***********************************************************************************************
     * 数据库连接配置
     */
    public static final String TABLE = "CIS-GRAPH";
    /**
     * Vertex property keys. Each value is the literal property name, so renaming one cuts code off
     * from data already stored under the old name.
     */
    public static final String Vertex_Pro_name = "name";
    /**
     * code is the identifier that other properties refer to: allChild holds codes, and the keys in
     * filterForDisease begin with a disease code.
     */
    public static final String Vertex_Pro_code = "code";
    /**标记是是否是根节点**/
    public static final String Vertex_Pro_isRoot = "isRoot";
    /**代表本节点下级节点是否有子节点**/
    public static final String Vertex_Pro_hasChild = "hasChild";
    /**
     * The singular and plural names are distinct keys, so using one in place of the other reads a
     * different property.
     */
    public static final String Vertex_Pro_RelationName = "RelationName";
    public static final String Vertex_Pro_RelationNames = "RelationNames";
    public static final String Vertex_Pro_SelectMode = "SelectMode";
    public static final String Vertex_Pro_Remark = "Remark";
    /**
     * The gender and ageStage keys only name the properties; the format of the stored values is
     * not fixed here.
     */
    public static final String Vertex_Pro_gender = "gender";
    public static final String Vertex_Pro_ageStage = "ageStage";
    public static final String Vertex_Pro_fileNames = "fileNames";
    public static final String Vertex_Pro_labelfileNames = "labelfileNames";
    public static final String Vertex_Pro_labels = "labels";
    public static final String Vertex_Pro_Instruction = "Instruction";
    public static final String Vertex_Pro_aliasName = "aliasName";
    public static final String Vertex_Pro_diseaseCount = "diseaseCount";
    /** xxxForDisease为针对疾病的属性,存放针对疾病的属性值
     * 结构 {"疾病code*"属性key": "属性value", "疾病code*"属性key": "属性value"} */
    public static final String Vertex_Pro_filterForDisease = "filterForDisease";
    /**
     * description is lower-case, unlike Remark and Instruction, and this exact string is the key.
     */
    public static final String Vertex_Pro_Description = "description";
    public static final String Vertex_Pro_allChild = "allChild"; // 疾病节点关联的所有下级的Code（關聯疾病，关联症状时使用）
    public static final String Vertex_Pro_keyValue = "keyValue";
    public static final String Vertex_Pro_keyFlag = "keyFlag";
    /**
     * totalWeight is a vertex property, separate from the per-edge weight key defined below.
     */
    public static final String Vertex_Pro_totalWeight = "totalWeight";
    public static final String Vertex_Pro_hasChildKeyFlag = "hasChildKeyFlag";
    /**
     * allchildsStr is a separate key from allChild, differing in spelling and case.
     */
    public static final String Vertex_Pro_allchildsStr = "allchildsStr";
    public static final String Vertex_Pro_codeKeyFlags = "codeKeyFlags";
    /**
     * Age bounds as vertex keys; the Disease bean holds the same values as strings.
     */
    public static final String Vertex_Pro_ageMin = "ageMin";
    public static final String Vertex_Pro_ageMax = "ageMax";
    public static final String Vertex_Pro_nameSearch = "nameSearch";//所有疾病查询条件
    public static final String Vertex_Pro_Edge_Index = "Edge_Index";//症状的排序
    public static final String Vertex_Pro_nameSearchAllPath = "nameSearchAllPath";//所有疾病查询条件（等于本身和关联关系名称和反向名称的汇总）
    public static final String Vertex_Pro_nameSearchAllPath_Mix = "nameSearchAllPath_Mix";//所有分期，并发症查询条件
    public static final String Vertex_Pro_nameSearchAllPath_Mix_String = "nameSearchAllPath_Mix_String";//所有分期，并发症查询条件:英文名称
    public static final String Vertex_Pro_parentId = "parentId";//父亲节点

    /** （发病部位）**/
    public static final String Vertex_Pro_Incidence = "Incidence";
    public static final String Vertex_IndicatorType = "indicatorType";

    /** 分类分组 **/
    public static final String Vertex_Pro_ClassificationGroup = "class_group";

    public static final String Vertex_Pro_DrugClassification = "drug_classification";

    /**********************************************************************************
     * 边
     */
    /** 权重 **/
    public static final String Edge_Pro_weight = "weight";
    /**
     * The key stored for the exclude group on edges is just "group", so queries must use this
     * exact string.
     */
    public static final String Edge_Pro_ExcludeGroup = "group";


    /**
     * 维度:零维（点）
     */

    /**
     * 疾病
     */
    public static final String Vertex_Disease = "Disease";
    /**
     * 疾病分型
     */
    public static final String Vertex_Disease_subtype = "Disease_subtype";
    /**
     * 体征
     */
    public static final String Vertex_Sign = "Sign";
    /**
     * 症状
     */
    public static final String Vertex_Symptom = "Symptom";
    /**
     * 药品
     */
    public static final String Vertex_Drug = "Drug";
    /**
     * 检验
     */
    public static final String Vertex_Test = "Test";
    /**
     * 检查诊断
     */
    public static final String Vertex_Check = "Check";

    /**
     * 检查诊断的误导项的code
     */
    public static final String Vertex_Check_result = "Check_result";

    /**
     * 检验指标的误导项的code
     */
    public static final String Vertex_Test_result = "Test_result";


    /*****************************************************************
     * 疾病分型
     */
    public static final String Vertex_Classification = "Classification";
    /*****************************************************************
     * 疾病并发症
     */
    public static final String Vertex_Complication = "Complication";
    /*****************************************************************
     * 疾病分期
     */
    public static final String Vertex_Stages = "Stages";
    /*****************************************************************
     * 可能方案
     */
    public static final String Vertex_Plan = "Plan";

    /*****************************************************************
     * 治疗
     */
    public static final String Vertex_Cure = "Cure";

    /*****************************************************************
     * 手术
     */
    public static final String Vertex_Surgery = "Surgery";
    
    /*****************************************************************
     * 西药
     */
    public static final String Vertex_Drug_Western = "Drug_Western";
    /*****************************************************************
     * 中药
     */
    public static final String Vertex_Drug_China = "Drug_China";
    /*****************************************************************
     * 4.边
     */
    /**
     * Disease to Symptom
     */
    public static final String Edge_Disease_to_Symptom = "Disease_to_Symptom";
    /**
     * Disease to Sign
     */
    public static final String Edge_Disease_to_Sign = "Disease_to_Sign";
    /**
     * Disease to Test
     */
    public static final String Edge_Disease_to_Test = "Disease_to_Test";
    /**
     * Disease to Check
     */
    public static final String Edge_Disease_to_Check = "Disease_to_Check";
    /**
     * Disease to Subtype
     */
    public static final String Edge_Disease_to_Subtype = "Disease_to_Subtype";
    /**
     * Disease to Classification
     */
    public static final String Edge_Disease_to_Classification = "Disease_to_Classification";
    /**
     * Disease to Complication
     */
    public static final String Edge_Disease_to_Complication = "Disease_to_Complication";
    /**
     * Disease to Stages
     */
    public static final String Edge_Disease_to_Stages = "Disease_to_Stages";
    /**
     * Disease to Plan
     */
    public static final String Edge_Disease_to_Plan = "Disease_to_Plan";
    /**
     * 公共关联的疾病 Common to Disease
     */
    public static final String Edge_Common_to_Disease = "Common_to_Disease";

    /**
     * Holds the same string as Vertex_Pro_Edge_Index, so both constants name one key; changing
     * only one of them would split them apart.
     */
    public static final String Edge_Index = "Edge_Index";
    /**
     * 被排除关联的疾病 Exclude to Disease
     */
    public static final String Edge_Exclude_to_Disease = "Exclude_to_Disease";

    /**
     * 父级到子的关系 
     */
    public static final String Edge_Parent_to_Child = "Parent_to_Child";
    /**
     * 检查诊断的误导项关联的体征父节点code
     */
    public static final String BranchFlag_Check = "5";

    /**
     * 检验的误导项关联的体征父节点code
     */
    public static final String BranchFlag_Test = "4";
    /**
     * 症状父节点
     */
    public static final String BranchFlag_Symptom = "2";
    /**
     * 体征父节点
     */
    public static final String BranchFlag_Sign = "1";
    /**
     * 流行病学
     */
    public static final String BranchFlag_Epidemic = "3";
    
    /**
     * 疾病分型
     */
    public static final String BranchFlag_Classification = "11";
    
    /**
     * 疾病并发症
     */
    public static final String BranchFlag_Complication = "12";
    
    /**
     * 疾病分期
     */
    public static final String BranchFlag_Stages = "13";


    /**
     * 分期并发症的预案
     */
    public static final String BranchFlag_Plan = "14";

    /**
     * 西药
     */
    public static final String BranchFlag_Drug_Western = "H";

    /**
     * 中药
     */
    public static final String BranchFlag_Drug_China = "Z";

    /**
     * 手术
     */
    public static final String BranchFlag_Surgery = "O";

    /**
     * 治疗
     */
    public static final String BranchFlag_Cure = "M";


}
