/*
 * Supplies the Japanese text for the registry tool's window titles, button labels, column
 * headings, progress notices, and error and confirmation prompts, as a table of key and value
 * pairs. The standard ResourceBundle lookup picks a class by the locale suffix on its name, so a
 * Japanese locale loads this table. Any key that is absent here is looked up in the parent bundle
 * further along the chain. Callers ask for values by key, so only the values are translated; a
 * renamed key no longer answers any lookup made with the old name. A few values, such as the
 * software localization group headings, are still in English.
 */
package com.sun.prodreg;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle means only getContents has to be written, because the base class
 * handles lookup by key, key enumeration and the parent fallback. ResourceBundle.getBundle matches
 * the _ja ending of the class name against the requested locale. Renaming the class therefore
 * stops it from being chosen for Japanese, and those lookups would fall through to another bundle.
 */
public class ProdRegResources_ja extends ListResourceBundle {
    /**
     * Returns the static table itself, not a copy. ListResourceBundle reads it once, the first
     * time a value or the key set is needed, and builds its own map from it. Each row must
     * therefore be a two-element array with a String key and a non-null value. A null entry or a
     * non-String key makes that first lookup throw, and a repeated key simply replaces the earlier
     * row's value in the map.
     */
    public Object[][] getContents () { return contents; }

    /**
     * Each row pairs a lookup key with its Japanese text. Numbered placeholders select arguments
     * by index, so a translation can reorder them. In UninstallFailed, for example, the exit code
     * {1} comes before the name {0}, as Japanese word order needs, without changing which argument
     * is which. Prompts quote button labels in brackets: 了解 from OK, 取消し from Cancel and 中止 from
     * Quit. Changing one of those button values means changing every message that names it. Long
     * values are joined with + at compile time, \n marks a line break inside one value, and the
     * <bold> and <italics> tags are stored verbatim in the text.
     */
    static final Object [][] contents = {
        { "AboutTitleLabel",	"Solaris Product Registry" },

	{ "SystemRegistry",	"システムレジストリ" },
	{ "ProgramOutput",	"プログラムの出力" },

	{ "NoJavaSupport", "Solaris Product Registry を実行するには Java 1.1.3 またはそれ以降が必要です" },

	{ "NoUninstaller",
	  "{0} を手動でアンインストールする必要があります。" +
	  "対話式アンインストールを行うには、「<bold>了解</bold>」を選択してください。" +
	  "Solaris Product Registry に戻るには、「<bold>取消し</bold>」を選択してください。" },

	{ "UnrecognizedArg",	"認識されない引数" },
	{ "JarError",		".jar ファイルの読み込みでエラーが発生しました" },
	{ "InitError",		"Solaris Product Registry の初期化でエラーが発生しました" },
	{ "ProcessError",	"プロセスの実行でエラーが発生しました" },

	{ "UninstallDependency",
	  "警告: {1} に必要な {0} をアンインストールしようとしています。処理を進めてよろしいですか ? (アンインストールに失敗することがあります)" },

	{ "Uninstall", "アンインストール" },

	{ "UninstallFailedTitle", "アンインストール失敗..." },
	{ "UninstallFailed",
	  "終了コード {1} で {0} のアンインストールに失敗しました。対話式アンインストールを行うには、「<bold>了解</bold>」を選択してください。" +
	  "Solaris Product Registry に戻るには、「<bold>取消し</bold>」を選択してください。" },

	{ "UninstallFailedNoInt",
	  "終了コード {1} で {0} のアンインストールに失敗しました。依存関係が存在するため、対話式アンインストールを行うことができません。" +
	  "Solaris Product Registry に戻るには、「<bold>了解</bold>」を選択してください。" },

	{ "UninstallSuccessTitle", "アンインストール完了..." },
	{ "UninstallSuccess",
	  "終了コード {1} で {0} のアンインストールが終了しました。「<bold>了解</bold>」を選択して " +
	  "Solaris Prodduct Registry に戻り、レジストリを再読み込みしてください。" },

	{ "InstallFailedTitle",  "インストール失敗..." },
	{ "InstallFailed",
	  "警告: インストールに失敗しました。Solaris Product Registry に戻るには、「<bold>了解</bold>」を選択してください。" },

	{ "InstallSuccessTitle", "インストール完了..." },
	{ "InstallSuccess",
	  "インストールが完了しました。「<bold>了解</bold>」を選択して Solaris Product Registry に戻り、レジストリをリフレッシュしてください。" },

	{ "IntUninstallTitle", "対話式アンインストール..." },

	{ "UninstallConfirm", "次の手順を実行すると、{0} をアンインストールし、ソフトウェアを手動で削除できます。実行しますか ?" },
	{ "UninstallCancel", "ユーザーの要求によって {0} のアンインストールが取り消されました。" },

	{ "PkgrmConfirm", "<bold>次のパッケージを削除しようとしています: {0} </bold>  よろしいですか ?" },
	{ "PkgrmFailed", "<italics>pkgrm</italics> が失敗しました。" },
	{ "PkgrmSuccess", "<italics>pkgrm</italics> が完了しました。" },
	{ "PkgrmCancel", "ユーザーの要求によって <italics>pkgrm</italics> が取り消されました。" },

	{ "NoPackages", "パッケージの削除を行いませんでした。パッケージ ({0}) がシステムにインストールされていません。" },

	{ "SkipUnregister", "依存関係が存在するため、{0} の登録を削除しませんでした。" },
	{ "UnregisterConfirm", "この手順を実行すると、コンポーネントがインストールされていない製品のレジストリエントリを削除できます。<bold>(エントリに対応するソフトウェアが存在する場合にそのエントリのソフトウェアを削除すると、そのソフトウェアには Solaris Product Registry を使用してアクセスできなくなります。実行しますか ?</bold>" },
	{ "UnregisterCancel", "ユーザーの要求によって登録の削除が取り消されました。" },
	{ "UnregisterFailed", "登録の削除に失敗しました。システムレジストリを変更できません。" },
	{ "UnregisterSuccess", "登録の削除が完了しました。" },

	{ "EnterRootPassword", "スーパーユーザーのパスワードを入力してください:" },

	{ "NewInstallTitle", "インストーラの選択..." },

	{ "AboutTitle", "Solaris Product Registry について" },

	{ "DefaultCopyright", "Copyright 2000 Sun Microsystems, Inc.\nAll Rights Reserved." },

	{ "WarnNoSwing", "Swing サポートが見つからない、または使用できません。デフォルトの AWT を使用します。" },
	{ "NoDisplay", "このディスプレイ上では Solaris Product Registry を起動できません。\nSolaris Product Registry にディスプレイへのアクセスを許可する必要があります。\n別のウィンドウで \"xhost +\" を入力してください。" },

	{ "WindowTitle",		"Solaris Product Registry" },

	{ "OK",			"了解" },
	{ "More",		"詳細" },
	{ "Less",		"詳細を閉じる" },
	{ "Cancel",		"取消し" },
	{ "Skip",		"スキップ" },
	{ "Exit",		"終了" },
	{ "Quit",		"中止" },
	{ "Query",		"Product Registry からの質問" },

	{ "NotAvail", "エラー: システムレジストリを利用できません" },
	{ "UnregisterProblem",
	  "エラー: {0} の登録を削除できません: " +
	  "レジストリへのアクセスで問題が発生しました " +
	  "(詳細を参照するには、「<bold>詳細</bold>」をクリックしてください)。登録の削除は行いません。" },

	{ "Title",			"タイトル" },
	{ "Version",			"バージョン" },
	{ "Location",			"インストール場所" },
	{ "Vendor",			"ベンダー" },
	{ "InstalledSoftware",		"登録されているソフトウェア:" },
	{ "MoreInfo",			"詳細情報" },
	{ "MoreLogInfo",		"... 詳細情報は、ログ {0} を参照してください。" },

	{ "Summary",			"一覧" },
	{ "NewInstall",			"新規インストール" },
	{ "About",			"概要..." },

	{ "UniqueName",			"固有の名前" },
	{ "SupportedLangs",		"サポートされる言語" },
	{ "Product",			"製品" },
	{ "Feature",			"機能" },
	{ "Component",			"コンポーネント" },
	{ "Unknown",			"不明" },
	{ "CompType",			"コンポーネントのタイプ" },
	{ "Uninstaller",		"アンインストールコマンド" },
	{ "Required",			"必須コンポーネント:" },
	{ "MissingReq",			"欠落している必須コンポーネント:" },
	{ "MissingDep",			"欠落している依存コンポーネント:" },
	{ "Dependent",			"依存コンポーネント:" },
	{ "CompatVersions",		"互換バージョン" },

	{ "Message",			"メッセージ" },
	{ "Warning",			"警告" },
	{ "Error",			"エラー" },
	{ "NoDisplayName",		"*名前指定なし*" },

	{ "CurrentSize",		"現在のサイズ" },
	{ "InstalledOn",		"インストール日時" },
	{ "InstalledFrom",		"インストール媒体" },
	{ "SizeAtInstall",		"インストール時のサイズ" },

	{ "PleaseWait",			"レジストリを読み込み中です。お待ちください..." },
	{ "SystemPleaseWait",		"コンポーネントを読み込み中です。お待ちください..." },

	{ "NoSystem",			"Solaris システムにアクセスできません" },

	{ "SystemSoftware",		"Solaris システムソフトウェア" },

	{ "SystemSoftwareReload", "Solaris {0} システムソフトウェア" },
	{ "L10NSoftwareExpand", "Software Localizations" },

	{ "AdditinalSoftwareExpand", "Additional System Software" },
	{ "SystemL10NSoftwareExpand", "System Software Localizations" },

	{ "UnclassifiedSoftware",	"その他のソフトウェア" },
	{ "NoUnclassifiedSoftware",	"その他のソフトウェア (登録されていません)" },

	{ "Usage",			"使用法" },

	{ "NeedConversion",	"{0} に旧バージョンの Solaris Product Registry のレジストリがあります。新しい形式に変換する場合は、「<bold>了解</bold>」を選択してください。変換を行わない場合 (旧バージョンのレジストリ中のデータにはアクセスできなくなります) は、「<bold>取消し</bold>」を選択してください。"},

	{ "NeedConversionInfo",	"Solaris Product Registry は、バージョン 2.1 とバージョン 3.0 とでは、異なるレジストリ形式を使用しています。\n 旧バージョンのレジストリを新バージョンの形式に変換すれば、\nシステムデータは失われません。"},

	{ "NeedConversionTitle", "レジストリの変換..." },

	{ "ConversionCancelled", "旧バージョンのレジストリを新バージョンの形式に変換しないように選択されました。旧バージョンのレジストリの内容にはアクセスできなくなります。Solaris Product Registry に戻るには、「<bold>了解</bold>」を選択してください。" },

	{ "ConversionSuccess", "レジストリの変換に成功しました" },

	{ "NoConversionFileAccess",	"<bold>変換に失敗しました</bold>: {0} にアクセスできません。レジストリ変換ユーティリティを実行する (スーパーユーザーのパスワードが必要) には、「<bold>了解</bold>」を選択してください。Solaris Prodcut Registry に戻るには、「<bold>取消し</bold>」を選択してください。" },

	{ "NoConversionFileFound",	"<bold>変換に失敗しました</bold>: {0} が見つかりませんでした。レジストリ変換ユーティリティを実行する (スーパーユーザーのパスワードが必要) には、「<bold>了解</bold>」を選択してください。Solaris Prodcut Registry に戻るには、「<bold>取消し</bold>」を選択してください。" },

	{ "NoConversionRegAccess", "<bold>変換に失敗しました</bold>: システムレジストリを変更するためのアクセス権が与えられていません。レジストリ変換ユーティリティを実行する (スーパーユーザーのパスワードが必要) には、「<bold>了解</bold>」を選択してください。Solaris Product Registry に戻るには、「<bold>取消し</bold>」を選択してください。" },

	{ "ConversionWait", "旧バージョンのレジストリを変換中..." },

	{ "ConversionImpossibleTitle", "変換不可能..." },

	{ "NoConversionBadReg", "<bold>変換に失敗しました</bold>: {0} に不正なデータが含まれているため、変換できません。正しいレジストリファイルに置き換えるか、またはファイル名を変更してください。旧バージョンのレジストリの内容は無視されます。「<bold>了解</bold>」を選択して Solaris Product Registry に戻るか、「<bold>中止</bold>」を選択して Solaris Product Registry を終了してください。" },

	{ "NoConversionTmpDir", "<bold>変換に失敗しました</bold>: {0} を変換するために一時的に使用する場所を作成できません。ディスク容量を確保して、再試行してください。旧バージョンのレジストリの内容は無視されます。「<bold>了解</bold>」を選択して Solaris Product Registry に戻るか、「<bold>中止</bold>」を選択して Solaris Product Registry を終了してください。" },

	{ "NoConversionNoUnzip", "<bold>変換に失敗しました</bold>: /usr/bin/unzip が見つからないため、{0} を変換できません。/usr/bin/unzip をインストールして再試行してください。旧バージョンのレジストリの内容は無視されます。「<bold>了解</bold>」を選択して Solaris Product Registry に戻るか、「<bold>中止</bold>」を選択して Solaris Product Registry を終了してください。" },

	{ "ManualConversionFailed", "<bold>変換に失敗しました</bold>: レジストリ変換ユーティリティは<bold>{0}</bold> の変換に失敗しました。データにアクセスできるようにするには、レジストリを手動で変換する必要があります。Solaris Product Registory を終了するには、「<bold>中止</bold>」を選択してください。Solaris Product Registory に戻るには、「<bold>了解</bold>」を選択してください。" },

	{ "NoConversionUnknown", "<bold>変換に失敗しました</bold>。レジストリ変換ユーティリティを実行する (スーパーユーザーのパスワードが必要) には、「<bold>了解</bold>」を選択してください。Solaris Prodcut Registry に戻るには、「<bold>取消し</bold>」を選択してください。" }
    };
}
