/*
 * Supplies the Chinese-locale text for the product registry tool as key/value pairs. This covers
 * window labels, help lines, command-line usage lines, uninstall dialog texts and error messages.
 * ResourceBundle.getBundle picks this class when the requested locale is Chinese, by the _zh
 * suffix on the base name, and callers then fetch each string by its key. Keys here must match the
 * keys the rest of the program asks for. A key absent from this table is sought in the bundle's
 * parent, and if no bundle holds it, getString throws MissingResourceException. Values holding
 * {0}, {1} or {2} are patterns whose arguments the caller fills in.
 */
package com.sun.prodreg;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does all the lookup work. On first use it reads getContents and builds its
 * own key map, so handleGetObject and getKeys need no code here. The class must stay public with a
 * public no-argument constructor, and the implicit one suffices, because getBundle creates the
 * instance by reflection.
 */
public class ProdRegResources_zh extends ListResourceBundle
{
	/**
	 * Returns the shared static array itself, so every call hands back the same rows. The base
	 * class reads the array when it loads its table, so any text change belongs in the contents
	 * initializer, not in code that edits the array at run time.
	 */
	public Object[][] getContents() {
		return contents;
	}
	/**
	 * Each row is a two-element pair: a String key first, then its value, which here is always a
	 * String. Row order has no effect on lookup. Key prefixes group related texts: legend- marks
	 * attribute labels, usage-01 to usage-15 number the usage lines, and uic. keys come in sets of
	 * Title, Blurb, Quest and OK or Skip texts. In a pattern such as uninstallThis, formatting
	 * with the argument Foo puts Foo where {0} stands. partOfVersion takes two arguments, the name
	 * for {0} and the version for {1}, and jarReadEr takes three, {0} to {2}. An embedded \n
	 * splits a message over lines, as in cantRegisterEr, where the cause given as {0} starts on
	 * its own line.
	 */
	static final Object[][] contents = {
		{ "settingUp0", "正在打开 Solaris 产品注册表…" },
		{ "settingUp1", "设置显示…" },
		{ "settingUp2", "设置产品视图…" },
		{ "settingUp3", "设置属性视图…" },


		{ "newInstall", "新的安装…"},
		{ "exit", "退出"},

		{ "softwareInstalled", "    Solaris 注册中所安装的软件：" },

		{ "about", "关于…"},
		{ "moreInfo", "进一步信息："},

		{ "prodReg", "Solaris 产品注册"},
		{ "partOf", "\na {0}的部分"},
		{ "partOfVersion", " {0}版本{1}的部分"},
		{ "uninstallThis", "卸载{0}…"},

		{ "title",       "标题："},
		{ "version",       "版本"},
		{ "location",    "位置："},
		{ "currentSize", "当前大小："},
		{ "installSize", "安装时的大小："},
		{ "installedOn", "安装在："},
		{ "installedFrom", "安装自："},

		{ "helpBlurb1", "Solaris 产品注册显示了系统中所安装的软件。" },
		{ "helpBlurb2", "它同样也显示了安装在用户的起始目录中的软件。" },
		{ "helpBlurb3", "要扩展区域，请单击标题旁边的箭头。" },
		{ "helpBlurb4", "要扩展区域，请单击标题旁边的圈（circle）。" },
		{ "helpBlurb5", "要扩展区域，请单击标题旁边的符号。" },
		{ "helpBlurb6", "要查看项目的进一步信息，请单击该项目。" },
		{ "helpBlurb7", "关于它的细节将显示在此进一步信息框中。" },
		{ "helpBlurb8", "要安装软件，请单击新的安装…" },
		{ "helpBlurb9", "要卸载软件，请选中项目，然后单击卸载…" },

		{ "noSuchDirectoryEr", "*** 无此目录{0}"},
		{ "pleaseWait", "请稍候…" },
		{ "cantAccessDirEr", "无法访问目录{0}"},

		// aboutNk = "About N k, for XXX Items"
		{ "aboutNk", "大约需要{0} k 用于{1}项目" },
		{ "aboutNmb", "大约需要{0} MB 用于{1}项目" },

		{ "systemSoftware", "系统注册"},
		{ "swOnSystem",     "系统中所安装的软件。" },
		{ "userSoftware",   "{0}的用户注册"}, // The user's name
		{ "yourHomeDirectory", "您的起始目录"},
		{ "sunmicro", "Sun Microsystems，Inc."},
		{ "solarisdesc", "与 OS 捆绑的软件。"},
		{ "othersystemsw", "附加的系统软件"},
		{ "othersystemswdesc", "可选的 Solaris 软件包。"},
		{ "othersw", "类别不明的软件"},
		{ "otherswdesc",
			"软件包不是基本 Solaris 安装的一部分。" },

		{ "prodRegArticle", "ProdReg 程序" },
		{ "prodRegDesc", "prodreg: Solaris 产品注册管理器" },

		{ "toSeeDetails", " 要查看细节" },
		{ "clickLower", "单击低一级项目。" },

		{ "legend-mnemonic", "助记符缩写"},
		{ "legend-id", "ID"},
		{ "legend-articles", "子组件助记符"},
		{ "legend-articleids", "子组件 IDs"},
		{ "legend-parent", "包含助记符"},
		{ "legend-parentid", "包含 ID"},
		{ "legend-pkgs", "组件 SVR4 软件包缩写"},
		{ "legend-title", "标题"},
		{ "legend-description", "描述"},
		{ "legend-tsurl", "技术支持站点"},
		{ "legend-tsemail", "技术支持电子邮件"},
		{ "legend-tsphone", "技术支持电话"},
		{ "legend-vendor", "供应商"},
		{ "legend-vendorurl", "供应商站点"},
		{ "legend-vendoremail", "供应商电子邮件"},
		{ "legend-vendorphone", "供应商电话号码"},
		{ "legend-dist", "分销商"},
		{ "legend-disturl", "分销商站点"},
		{ "legend-distemail", "分销商电子邮件"},
		{ "legend-distphone", "分销商电话号码"},
		{ "legend-source", "安装源"},
		{ "legend-installlocation", "文件系统位置"},
		{ "legend-diskspace", "建立磁盘消耗（Consumption）"},
		{ "legend-installdiskspace", "安装磁盘消耗（Consumption）"},
		{ "legend-uninstall", "卸载标志"},
		{ "legend-uninstallprogram", "卸载所需运行的程序"},
		{ "legend-keyfile", "键存在性测试文件"},

		{ "missingKeyFileEr", "缺少文件：{0}"},
		{ "pkgNotInstalledEr", "未安装SVR4 软件包。"},
		{ "missingInCompEr", "在一个或多个组件中缺少文件。"},
		{ "missingArticleEr", "***缺少注册条款***"},

		{ "aboutTheRegistry", "关于 Solaris 产品注册" },
		{ "close", "关闭"},
		{ "copyright", "版权 © 1998"},
		{ "sunmicro", "Sun Microsystems，Inc."},
		{ "allrites", "版权所有，违者必究"},

		{ "forUsage", "使用‘prodreg 帮助’来获得帮助。"},
		{ "badSubcommandEr", "不要理解（understand）命令{0}"},
		{ "badNoArgsEr", "‘注册’的参数数目错误'"},
		{ "cantRegisterEr", "无法注册该软件：\n{0}"},
		{ "badListEr", "要列出条款，请输入用于选择的项目，以及要打印出来的任何属性编码。"},
		{ "badLookupEr", "要查找产品，请输入产品的助记符和 id，id 为可选。"},
		{ "badLookupCompEr", "要查找产品的组件，请输入产品的助记符和 id。"},
		{ "prodNotRegEr", "产品{0} {1}未注册。"},
		{ "badLookupProdEr", "要查找产品，请输入用空格隔开的产品助记符列表。"},
		{ "badUnregisterEr", "要取消注册，请输入产品的助记符和 id。"},

		{ "badUninstallEr", "要进行卸载，请输入产品的助记符和 id。"},

		{ "registerSuccess", "产品已正确注册。"},
		{ "noSuchArticleEr", "无此条款 {0} id={1}"},
		{ "noSuchPackageEr", "该条款列出了未安装的 SVR4 软件包：{0}。缺少该组件中{2}软件包之外的{1}。"},
		{ "unregisterSuccess", "产品已正确取消注册。"},
		{ "uninstallSuccess", "产品已正确卸载"},
		{ "uninstallerFor", "{0}的卸载程序"},
		{ "cantRunFNF", "无法运行{0} \n，因为文件 {1} 不存在。"},
		{ "jarProgramEr", "Jar 程序中的错误：\n{0}"},

		{ "noEntryInJarEr", "在 jar 文件{1}中无项目{0}"},
		{ "jarReadEr", "在 jar 文件{1}中的偏移量{2}处读取{0}时出错"},
		{ "abort", "异常终止"},

		{ "selectInstaller", "选择安装程序"},
		{ "installer", "安装程序"},

		{ "cantBeUninstalledEr", "无法卸载{0}，因为它无法被卸载。请查阅该产品的文档。"},
		{ "noUninstallAttrEr", "无法卸载{0}，因为无卸载程序的记录。"},
		{ "enterRootPswd", "请输入该系统的超级用户口令："},
	 	{ "reallyUninstall", "真的卸载吗？"},
	 	{ "sureUninstall", "您确定要去除{0}吗？"},
	 	{ "ok", "确定"},
	 	{ "cancel", "取消"},

	  	{ "uic.regularTitle", "卸载" },

		{ "uic.regularBlurb",
		"可以选择推荐的卸载方法，或者执行更具诊断性的卸载。" },

		{ "uic.regularQuest",
		"您想卸载该软件吗？" },

	  	{ "uic.regularOK", "卸载{0}…" },


	  	{ "uic.diagnostics", "诊断" },

	  	{ "uic.pkgTitle", "诊断―软件包去除" },

		{ "uic.pkgBlurb",
		"该产品好象含有 SVR4 软件包。软件包去除命令 (pkgrm) 可用来去除它们。（您可能需要以超级用户的身份来执行该操作。）产品注册可逐步指导您执行该 pkgrm 过程。" },

		{ "uic.pkgQuest",
		"您想使用终端窗口来去除这些软件包吗？" },

	 	{ "uic.pkgOK", "去除" },

	 	{ "uic.pkgSkip", "跳过该步" },

	  	{ "uic.removeTitle", "诊断―文件去除" },

		{ "uic.removeBlurb",
		"好象存在该软件仍可能驻留的位置。如果您已完成了推荐卸载，并去除了软件包，则您可以去除这些文件和目录。（您可能需要以超级用户的身份来执行该操作。）" },

		{ "uic.removeQuest",
		"您想使用文件管理器来去除这些文件和目录吗？" },

	 	{ "uic.removeOK", "去除" },

	 	{ "uic.removeSkip", "跳过该步" },

	  	{ "uic.unregisterTitle", "诊断―取消注册" },

		{ "uic.unregisterBlurb",
		"该步使得您可以去除产品的注册项目，这些注册项目已无任何软件。（如果项目的软件仍然存在，并且您去除了那个项目的软件， 则您将再也无法使用注册来访问它。）" },

		{ "uic.unregisterQuest",
		"您想去除注册项目吗？" },

	 	{ "uic.unregisterOK", "去除" },

	 	{ "uic.unregisterSkip", "跳过该步" },

		{ "uic.nononoEr",
		"抱歉，即便使用诊断，您也无法卸载它。" },

		{ "uic.waitForFiles",
		"请在文件管理器中删除需要删除的文件。当您完成后，请单击确定。" },

		{ "programLog", "记录程序的输出：" },
		{ "noLogFileEr", "运行程序的过程中无记录文件―避免使用 su 来运行 prodreg"},
		{ "noSpacesEr", "助记符不能含有空格：‘{0}’"},
		{ "noMnAttrEr", "无‘助记符’属性。"},
		{ "cantHaveParentEr", "产品{0}不能具有父属性。"},
		{ "mustHaveParentEr", "条款{0}必须具有父属性。"},
		{ "parentNotRegEr", "条款{0}列出了未同时注册的父属性（parent）。"},
		{ "noArticleAttrEr", "条款{0}包含在无条款属性的{1}中。"},
		{ "unlistedArticleEr", "条款{0}包含在未将该条款列在其条款属性中的{1}中\n。"},
		{ "articleNotRegEr", "{0}列出了未注册的条款{1}。"},
		{ "unlistedParentEr", "{0}列出了未将其列为父属性（parent）的条款{1}。"},
		{ "noArticlesEr", "无{0}的条款属性"},
		{ "noArticleIDsEr", "无{0}的 articleids 属性"},
		{ "readClusterPKGEr", "读取簇/软件包信息时出错：\n{0}"},
		{ "FYI", "关于您的信息"},
		{ "Error", "错误"},
		{ "OK", "确定"},

		{ "usage-syntax", "语法："},

		{ "usage-01", "其中："},
		{ "usage-02", "数据表是数据表文件的文件名，这些数据表文件用于"},
		{ "usage-03", "    产品或条款，指定助记符，标题，"},
		{ "usage-04", "    和其它重要的软件属性。"},
		{ "usage-05", "/base/installloc 是所安装软件的主目录，"},
		{ "usage-06", "    它将记录在数据库中。"},
		{ "usage-07", "助记符是一种关键字，"},
		{ "usage-08", "它标识了产品或条款 id 是区别相同安装的编号"},
		{ "usage-09", "    您可指定最后的几位，"},
		{ "usage-10", "    然后命令将应用到第一个找到的"},
		{ "usage-11", "    以这几位数结尾数字。"},

		{ "usage-12", "父属性（parent）引用了一条款，"},
		{ "usage-13", "    在该条款下，新的条款必须列出。"},
		{ "usage-14", "attrname 是要搜索的属性名称。"},
		{ "usage-15", "attrnames 是将列出其值的属性。"},

		{ "unknownConversionEr", "未知转换{0}"},
		{ "noParentIDEr", "在条款{0}上无 parentid"},
		{ "parentUnregEr", "{0}的父属性（parent）未注册。"},
		{ "cantDeleteNoLocEr", "无法删除{0}，因为没有它在系统中位置的记录。"},
		{ "cantDeleteNoExistEr", "无法删除{0}，因为它已不在它的安装位置。"},
		{ "packageRemovedEr", "已去除SVR4 软件包{0}。"},
		{ "packageRemovedWoInstallerEr", "在不使用卸载程序的情况下去除。"},

		{ "cantUninstallRegEr", "您无法卸载整个注册。选择它的产品之一并重试。"},
		{ "registryReadEr", "装入软件注册时出错：\n{0}\n注册可能损坏。"},
		{ "regInaccessibleEr", "无法访问 SW 注册表文件 {0}。（您可能需要拥有根权限。）"},

		{ "registryWriteEr", "写出软件产品注册{0}时出错：\n{1}"},
		{ "registryWriteExcuses", "\n可能是名称错误，磁盘或目录不在那里，或者是您无写许可。"},
		{ "xhost", "尝试在另一终端会话中输入命令‘xhost +’。"},
		{ "versionDateParseEr", "剖析版本日期时出错：{0}"},
		{ "regEr", "无法注册该产品："},
		{ "versiondateEr", "版本日期必须是‘1998/12/25’形式，而不是‘{0}’"},
		{ "versiondateValEr", "版本日期具有无效的编码；应该是年/月/日，而不是‘{0}’"},

		{ "noSuchArticleEr", "无这样的条款{0} id={1}"},
		{ "legend-locationflags", "安装位置标志"},

		{ "revisionVersionEr", "prodreg 的版本过早，以致无法读取注册表文件。"},

		{ "badChosenIDEr", "您所选择的 ID 必须是一个九位整数，范围是 100000000-999999999，而不是“{0}”。" },

	};
}
